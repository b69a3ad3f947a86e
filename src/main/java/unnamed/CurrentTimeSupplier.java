/*
 * Shared supplier that, on each call, returns the time value of the current ConfigFlagSource
 * snapshot narrowed from long to int.
 */
package unnamed;

public final class CurrentTimeSupplier implements ValueSupplier {
    public static final CurrentTimeSupplier INSTANCE = new CurrentTimeSupplier();

    @Override
    public final Object get() {
        ConfigFlag<Long> flag = ConfigFlags.TIME_FLAG;
        return (int) ConfigFlagSource.INSTANCE.current().getTimeValue();
    }
}

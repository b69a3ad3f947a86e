/*
 * Singleton whose a() returns the value of vg4.r.a().b().
 */
package unnamed;

public final class DefaultConfigProvider implements uy3 {
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();

    @Override
    public final Object a() {
        wy3<Long> flag = yy3.b;
        return vg4.r.a().b();
    }
}

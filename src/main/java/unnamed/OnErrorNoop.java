package unnamed;

/**
 * Do-nothing onError default that still rejects a null Throwable.
 */
public final class OnErrorNoop extends Lambda implements Function1 {
    public static final OnErrorNoop INSTANCE = new OnErrorNoop();

    @Override
    public Object invoke(Object o) {
        ParamChecks.checkNotNullParameter((Throwable) o, "it");
        return Unit.INSTANCE;
    }

    public OnErrorNoop() {
        super(1);
    }
}

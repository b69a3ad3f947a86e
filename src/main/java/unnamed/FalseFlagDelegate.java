package unnamed;

public final class FalseFlagDelegate extends a80 {

    public FalseFlagDelegate(er2 delegate) {
        super(delegate);
    }

    @Override
    public z70 h1(er2 delegate) {
        f21.e(delegate, "delegate");
        // Rewrapping keeps this subclass, so X0 stays false.
        return new FalseFlagDelegate(delegate);
    }

    @Override
    public boolean X0() {
        return false;
    }
}

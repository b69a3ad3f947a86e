package unnamed;

public final class TrueFlagDelegate extends a80 {

    public TrueFlagDelegate(er2 delegate) {
        super(delegate);
    }

    @Override
    public z70 h1(er2 delegate) {
        f21.e(delegate, "delegate");
        // Rewrapping keeps this subclass, so X0 stays true for the new delegate.
        return new TrueFlagDelegate(delegate);
    }

    @Override
    public boolean X0() {
        return true;
    }
}

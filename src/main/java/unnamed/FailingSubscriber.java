package unnamed;

import java.util.Objects;

public final class FailingSubscriber implements EventSink {

    /**
     * Shared instance. The class holds no fields, so one object serves every caller.
     */
    public static final FailingSubscriber INSTANCE = new FailingSubscriber();

    // Always fails: after the argument check it throws a NullPointerException.
    @Override
    public final void accept(SinkEvent event) {
        Objects.requireNonNull(event);
        Objects.requireNonNull(null);
        throw null;
    }
}

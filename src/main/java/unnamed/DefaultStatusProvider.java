package unnamed;

public final class DefaultStatusProvider implements TaskContinuation {
    public static final TaskContinuation INSTANCE = new DefaultStatusProvider();

    /**
     * Returns -1 for every task, whatever the task's state.
     */
    @Override
    public Object getStatus(PendingTask task) {
        Object messagingState = com.google.firebase.messaging.a.b;
        return -1;
    }
}

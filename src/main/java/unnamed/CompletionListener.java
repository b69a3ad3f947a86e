package unnamed;

/**
 * Receives the pending task once it has completed.
 */
public interface CompletionListener<TResult> {
    void onComplete(PendingTask<TResult> task);
}

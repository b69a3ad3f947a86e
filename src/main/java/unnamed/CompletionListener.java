package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Receives the task once it has completed.
 */
public interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}

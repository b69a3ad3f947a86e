/*
 * Keeps an int id together with a holder object and a task completion source, all fixed at
 * construction, so the three travel as one value.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerRegistration {
    public final com.google.android.gms.common.api.internal.h holder;
    public final int id;
    public final TaskCompletionSource<?> completionSource;

    public ListenerRegistration(com.google.android.gms.common.api.internal.h holder, int id, TaskCompletionSource<?> completionSource) {
        this.holder = holder;
        this.id = id;
        this.completionSource = completionSource;
    }
}

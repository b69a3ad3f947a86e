/*
 * Task continuation that ignores the finished task and always yields the integer -1.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DefaultStatusProvider implements Continuation {
    public static final Continuation INSTANCE = new DefaultStatusProvider();

    @Override
    public Object then(Task task) {
        Object messagingState = com.google.firebase.messaging.a.b;
        return -1;
    }
}

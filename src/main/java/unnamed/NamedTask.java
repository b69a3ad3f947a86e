/*
 * Base for a named unit of work that carries a daemon flag, a last-run time and the TaskQueue it
 * belongs to. Subclasses implement computeDelay.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.TaskQueue;

public abstract class NamedTask {
    public final String name;
    public final boolean daemon;

    public long lastRunTime;

    public TaskQueue group;

    public NamedTask(String name, boolean daemon) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.daemon = daemon;
        // The last-run time starts at -1 until it is set.
        lastRunTime = -1L;
    }

    public abstract long computeDelay();

    @Override
    public String toString() {
        // Only the name is shown; daemon and timing state are left out.
        return name;
    }
}

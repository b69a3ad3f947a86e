package unnamed;

public abstract class NamedTask {
    public final String name;
    public final boolean daemon;

    public long lastRunTime;

    public sz2 group;

    public NamedTask(String str, boolean daemon) {
        // name must not be null. toString returns it unchanged.
        f21.e(str, "name");
        name = str;
        this.daemon = daemon;
        // Starts at -1.
        lastRunTime = -1L;
    }

    public abstract long computeDelay();

    @Override
    public String toString() {
        return name;
    }
}

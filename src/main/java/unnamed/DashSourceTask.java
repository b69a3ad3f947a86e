package unnamed;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashSourceTask implements Runnable {

	public final int kind;
	public final DashMediaSource source;

	public DashSourceTask(DashMediaSource dash, int acc) {
		super();
        kind = acc;
		source = dash;
	}

	@Override
    public final void run() {
        // Kind 0 runs G(); every other kind runs D(false) on the same source.
        switch (kind) {
            case 0:
                source.G();
                return;
            default:
                source.D(false);
        }
    }
}

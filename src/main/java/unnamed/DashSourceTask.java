/*
 * Wraps a call on a DashMediaSource in a Runnable. The int kind fixed at construction chooses
 * which of two source methods run() calls, and no other state is kept.
 */
package unnamed;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashSourceTask implements Runnable {

	public final int kind;
	public final DashMediaSource source;

	public DashSourceTask(DashMediaSource source, int kind) {
		super();
        this.kind = kind;
		this.source = source;
	}

	@Override
    public final void run() {
        // Kind 0 runs startLoadingManifest(); every other kind runs processManifest(false) on the
        // same source.
        switch (kind) {
            case 0:
                source.startLoadingManifest();
                return;
            default:
                source.processManifest(false);
        }
    }
}

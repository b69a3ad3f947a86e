package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

import java.util.Objects;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {

    public final PlatformDrm drm;

    public final DrmBridge.EventListener listener;

    public DrmEventForwarder(PlatformDrm drm, DrmBridge.EventListener listener) {
        this.drm = drm;
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        PlatformDrm drm = this.drm;
        DrmBridge.EventListener listener = this.listener;
        Objects.requireNonNull(drm);
        // The cast requires the listener to be a DrmSessionController.DrmEventListener. Any other
        // type throws ClassCastException.
        Handler handler = ((DrmSessionController.DrmEventListener) listener).owner.eventHandler;
        Objects.requireNonNull(handler);
        // The event code becomes the message what and the session id its obj. extra and data are
        // not forwarded.
        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}

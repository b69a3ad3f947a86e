/*
 * Adapts the platform MediaDrm event callback to the handler owned by the session manager behind
 * the given listener, turning each event into a handler message.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

import java.util.Objects;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {

    public final FrameworkMediaDrm drm;

    public final ExoMediaDrm.OnEventListener listener;

    public DrmEventForwarder(FrameworkMediaDrm drm, ExoMediaDrm.OnEventListener listener) {
        this.drm = drm;
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        Objects.requireNonNull(drm);
        // The cast requires the listener to be a DefaultDrmSessionManager.MediaDrmEventListener. Any
        // other type throws ClassCastException.
        Handler handler = ((DefaultDrmSessionManager.MediaDrmEventListener) listener).this$0.mediaDrmHandler;
        Objects.requireNonNull(handler);
        // The message's what is the event type and its obj is the session id; extra and data are
        // not forwarded.
        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}

/*
 * Keeps a cast seek bar in step with a remote media client: progress ticks refresh the bar's
 * enabled state, time values and range, and media status changes rebuild its ad break markers. The
 * client inherited from UIController is registered for progress ticks on session connect and is
 * unregistered and cleared on session end. After that, every update takes the null branches and
 * leaves the bar disabled, unmarked and without a range. Time limits, offsets and seekable bounds
 * all come from the SeekBarController passed in.
 */
package unnamed;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.google.android.gms.cast.MediaLiveSeekableRange;

public final class CastProgressController extends UIController implements RemoteMediaClient.ProgressListener {
    public final CastSeekBar seekBar;
    public final long interval;
    public final SeekBarController timeSource;

    public CastProgressController(CastSeekBar seekBar, long interval, SeekBarController timeSource) {
        this.seekBar = seekBar;
        this.interval = interval;
        this.timeSource = timeSource;
        // Runs once at construction so the bar has markers, state and range set before any
        // callback arrives.
        updateAdBreakMarkers();
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        // Each tick refreshes state before range; markers are rebuilt only on status changes and
        // session events.
        updateSeekBarState();
        updateSeekBarRange();
    }

    @Override
    public final void onMediaStatusUpdated() {
        updateAdBreakMarkers();
    }

    @Override
    public final void onSessionConnected(CastSession session) {
        super.onSessionConnected(session);
        // Registers for ticks every interval milliseconds; a session may connect without a media
        // client, hence the check.
        if (remoteMediaClient != null) {
            remoteMediaClient.addProgressListener(this, interval);
        }
        updateAdBreakMarkers();
    }

    @Override
    public final void onSessionEnded() {
        if (remoteMediaClient != null) {
            remoteMediaClient.removeProgressListener(this);
        }
        // Cleared after the listener is removed so later updates take the null branches.
        remoteMediaClient = null;
        updateAdBreakMarkers();
    }

    /**
     * Rebuilds ad break markers between a state refresh at the start and a range refresh at the
     * end.
     */
    public final void updateAdBreakMarkers() {
        updateSeekBarState();
        if (remoteMediaClient == null) {
            seekBar.a(null);
        } else {
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            // Markers are shown only when j() holds, m() does not and media info exists; every
            // other case passes null to the bar's a().
            if (remoteMediaClient.j() && !remoteMediaClient.m() && mediaInfo != null) {
                CastSeekBar castSeekBar = seekBar;
                List<AdBreak> list = mediaInfo.y;
                List<AdBreak> unmodifiableList = list == null ? null : Collections.unmodifiableList(list);
                List<AdBreakMarker> markers = null;
                // Media info without an ad break list gives null markers rather than an empty
                // list.
                if (unmodifiableList != null) {
                    markers = new ArrayList<>();
                    for (AdBreak adBreak : unmodifiableList) {
                        if (adBreak != null) {
                            long position = adBreak.position;
                            int markerPosition;
                            // A position of -1000 puts the marker at the end of the bar
                            if (position == -1000) {
                                markerPosition = timeSource.getMaxProgress();
                            } else {
                                // Moves the break into bar units by subtracting the start time and
                                // capping at the maximum; with start time 5000 and max 60000, a
                                // break at 20000 sits at 15000 and one at 70000 is capped to
                                // 60000.
                                markerPosition = Math.min((int) (position - timeSource.getStartTime()), timeSource.getMaxProgress());
                            }
                            // Breaks before the start time come out negative and are dropped.
                            if (markerPosition >= 0) {
                                markers.add(new AdBreakMarker(markerPosition, (int) adBreak.duration, adBreak.watched));
                            }
                        }
                    }
                }
                castSeekBar.a(markers);
            } else {
                seekBar.a(null);
            }
        }
        updateSeekBarRange();
    }

    public final void updateSeekBarRange() {
        // With no client or when p() is false, the bar's t range is cleared; postInvalidate asks
        // for a redraw in both paths.
        if (remoteMediaClient == null || !remoteMediaClient.p()) {
            seekBar.t = null;
            seekBar.postInvalidate();
            return;
        }
        int position = (int) remoteMediaClient.c();
        MediaStatus status = remoteMediaClient.getMediaStatus();
        MediaLiveSeekableRange range = status == null ? null : status.getLiveSeekableRange();
        // Without a live seekable range, the end equals the position, giving an empty range.
        int end = range == null ? position : (int) range.getEndTime();
        // Clamps in order: negative position to 0, negative end to 1, then an end below the
        // position is raised to it; position 500 with end -20 becomes end 1, then end 500.
        if (position < 0) {
            position = 0;
        }
        if (end < 0) {
            end = 1;
        }
        if (position > end) {
            end = position;
        }
        seekBar.t = new ProgressRange(position, end, 1);
        seekBar.postInvalidate();
    }

    /**
     * Enables the bar only when j() holds and p() does not, then pushes min, max, offset, seekable
     * window and live flag from the time source.
     */
    public final void updateSeekBarState() {
        boolean live = false;
        if (remoteMediaClient == null || !remoteMediaClient.j() || remoteMediaClient.p()) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }
        int min = timeSource.getMinProgress();
        int max = timeSource.getMaxProgress();
        // The offset is the negated start time, so a start time of 3000 gives -3000.
        int offset = (int) (-timeSource.getStartTime());
        // Unless the client exists and both j() and B() hold, both window ends collapse to the
        // minimum and live stays false.
        int seekableStart = (remoteMediaClient == null || !remoteMediaClient.j() || !remoteMediaClient.B()) ? timeSource.getMinProgress() : timeSource.getSeekableStart();
        int seekableEnd = (remoteMediaClient == null || !remoteMediaClient.j() || !remoteMediaClient.B()) ? timeSource.getMinProgress() : timeSource.getSeekableEnd();
        if (remoteMediaClient != null && remoteMediaClient.j() && remoteMediaClient.B()) {
            live = true;
        }
        CastSeekBar castSeekBar = seekBar;
        // While the bar's r is set, nothing is pushed; otherwise q is replaced, s cleared, and the
        // v listener, if present, gets the current progress with false as its last argument.
        if (!castSeekBar.r) {
            SeekBarInfo info = new SeekBarInfo();
            info.min = min;
            info.max = max;
            info.offset = offset;
            info.seekableStart = seekableStart;
            info.seekableEnd = seekableEnd;
            info.live = live;
            castSeekBar.q = info;
            castSeekBar.s = null;
            SeekBarController listener = castSeekBar.v;
            if (listener != null) {
                listener.onProgressChanged(castSeekBar, castSeekBar.getProgress(), false);
            }
            castSeekBar.postInvalidate();
        }
    }
}

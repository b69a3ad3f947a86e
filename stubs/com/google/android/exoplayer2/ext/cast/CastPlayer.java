/*
 * Stand-in for ExoPlayer's Cast extension (com.google.android.exoplayer2.ext.cast), which is served
 * by no registry here. A Player that hands its work on to the Cast framework's RemoteMediaClient of
 * the current CastSession: it loads, plays, pauses, seeks and stops there, and reads the playback
 * state, position and duration back from it. Without a session (or without a CastContext, as where
 * Google Play services are missing, e.g. under Robolectric) it only keeps its state locally. The
 * Cast device itself is not rebuilt.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;

/** A Player that plays on a Cast device through the current CastSession's RemoteMediaClient. */
public final class CastPlayer extends SimpleBasePlayer {

    /**
     * A subset of the library's CastPlayer commands: there is no repeat mode, no playback speed
     * and no moving between queue items.
     */
    private static final Commands COMMANDS = new Commands.Builder()
            .addAll(COMMAND_PLAY_PAUSE, COMMAND_PREPARE, COMMAND_STOP, COMMAND_SET_MEDIA_ITEM,
                    COMMAND_CHANGE_MEDIA_ITEMS, COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM,
                    COMMAND_GET_CURRENT_MEDIA_ITEM, COMMAND_GET_TIMELINE, COMMAND_RELEASE)
            .build();

    private final CastContext castContext;
    private final SessionManagerListener<CastSession> sessionListener = new SessionListener();
    private final RemoteMediaClient.Callback clientCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            updateError();
            invalidateState();
        }
    };

    private SessionAvailabilityListener availabilityListener;
    private RemoteMediaClient client;
    private MediaItem item;
    private PlaybackException error;
    private int itemUid;
    private long positionMs;
    private boolean playWhenReady;
    private boolean stopped;

    /** castContext may be null where none can be had; the player then only keeps local state. */
    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
        this.castContext = castContext;
        // The library's CastPlayer reads the session manager straight from its CastContext and
        // does not accept null.
        if (castContext != null) {
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
            attach(castContext.getSessionManager().getCurrentCastSession());
        }
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        availabilityListener = listener;
    }

    /** Whether there is a current CastSession with a RemoteMediaClient to play on. */
    public boolean isCastSessionAvailable() {
        return client != null;
    }

    @Override
    protected State getState() {
        State.Builder state = new State.Builder()
                .setAvailableCommands(COMMANDS)
                .setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setPlayerError(error);
        if (item == null) {
            return state.setPlaybackState(STATE_IDLE).build();
        }
        final RemoteMediaClient c = client;
        long durationMs = c != null ? c.getStreamDuration() : C.TIME_UNSET;
        long durationUs = durationMs > 0 ? Util.msToUs(durationMs) : C.TIME_UNSET;
        state.setPlaylist(ImmutableList.of(
                new MediaItemData.Builder(itemUid).setMediaItem(item).setDurationUs(durationUs).build()))
                .setCurrentMediaItemIndex(0);
        if (c != null) {
            state.setContentPositionMs(() -> c.getApproximateStreamPosition());
        } else {
            state.setContentPositionMs(positionMs);
        }
        return state.setPlaybackState(playbackState(c)).build();
    }

    private int playbackState(RemoteMediaClient c) {
        if (stopped) {
            return STATE_IDLE;
        }
        if (c == null) {
            return STATE_BUFFERING; // an item, but no device to play it on
        }
        switch (c.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_PLAYING:
            case MediaStatus.PLAYER_STATE_PAUSED:
                return STATE_READY;
            case MediaStatus.PLAYER_STATE_BUFFERING:
            case MediaStatus.PLAYER_STATE_LOADING:
                return STATE_BUFFERING;
            case MediaStatus.PLAYER_STATE_IDLE:
                return c.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED ? STATE_ENDED : STATE_IDLE;
            default:
                return STATE_IDLE;
        }
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        // Keeps only the one item at the clamped start index. For example, three items with
        // startIndex 5 keep item 2. The library loads every item into a Cast queue.
        item = mediaItems.isEmpty() ? null : mediaItems.get(Math.max(0, Math.min(startIndex, mediaItems.size() - 1)));
        itemUid++;
        positionMs = startPositionMs == C.TIME_UNSET ? 0 : startPositionMs;
        error = null;
        stopped = false;
        if (client != null && item != null) {
            client.load(new MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo(item))
                    .setAutoplay(playWhenReady)
                    .setCurrentTime(positionMs)
                    .build());
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        stopped = false;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (client != null) {
            if (playWhenReady) {
                client.play();
            } else {
                client.pause();
            }
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
        if (client != null) {
            client.seek(new MediaSeekOptions.Builder().setPosition(this.positionMs).build());
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        stopped = true;
        if (client != null) {
            client.stop();
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        }
        detach();
        return Futures.immediateVoidFuture();
    }

    private static MediaInfo mediaInfo(MediaItem item) {
        String url = item.localConfiguration != null ? item.localConfiguration.uri.toString() : item.mediaId;
        String mimeType = item.localConfiguration != null ? item.localConfiguration.mimeType : null;
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (item.mediaMetadata.title != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, item.mediaMetadata.title.toString());
        }
        if (item.mediaMetadata.artist != null) {
            metadata.putString(MediaMetadata.KEY_ARTIST, item.mediaMetadata.artist.toString());
        }
        // With no local configuration, the media id serves as the URL, and a missing MIME type
        // falls back to "video/mp4". The library's default converter instead requires a local
        // configuration with a MIME type.
        return new MediaInfo.Builder(url)
                .setContentUrl(url)
                .setContentType(mimeType != null ? mimeType : "video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .build();
    }

    private void updateError() {
        boolean failed = client != null && client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE
                && client.getIdleReason() == MediaStatus.IDLE_REASON_ERROR;
        if (!failed) {
            error = null;
        } else if (error == null) {
            error = new PlaybackException("Cast playback failed", null, PlaybackException.ERROR_CODE_REMOTE_ERROR);
        }
    }

    /** Takes on the session's RemoteMediaClient; returns whether there is one. */
    private boolean attach(CastSession session) {
        detach();
        client = session != null ? session.getRemoteMediaClient() : null;
        if (client != null) {
            client.registerCallback(clientCallback);
        }
        return client != null;
    }

    private void detach() {
        if (client != null) {
            client.unregisterCallback(clientCallback);
            client = null;
        }
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {
        private void available(CastSession session) {
            if (attach(session) && availabilityListener != null) {
                availabilityListener.onCastSessionAvailable();
            }
            invalidateState();
        }

        private void unavailable() {
            boolean had = client != null;
            detach();
            error = null;
            if (had && availabilityListener != null) {
                availabilityListener.onCastSessionUnavailable();
            }
            invalidateState();
        }

        @Override public void onSessionStarted(CastSession session, String sessionId) { available(session); }
        @Override public void onSessionResumed(CastSession session, boolean wasSuspended) { available(session); }
        @Override public void onSessionEnded(CastSession session, int error) { unavailable(); }
        @Override public void onSessionSuspended(CastSession session, int reason) { unavailable(); }
        @Override public void onSessionStarting(CastSession session) {}
        @Override public void onSessionStartFailed(CastSession session, int error) {}
        @Override public void onSessionEnding(CastSession session) {}
        @Override public void onSessionResuming(CastSession session, String sessionId) {}
        @Override public void onSessionResumeFailed(CastSession session, int error) {}
    }
}

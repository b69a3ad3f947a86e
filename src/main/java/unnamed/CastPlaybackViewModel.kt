/*
 * Plays one video either on a local ExoPlayer taken from a shared pool or on a single app-wide
 * CastPlayer, and exposes observable fields (times, icons, layout state, player providers) for a
 * data-bound player UI. loadMedia only installs a provider lambda; the player is taken from the
 * pool, muted or looped, given a cached media source and prepared only when a PlayerView first
 * calls that provider. setMedia registers the view model's session listener in the companion's
 * shared set and posts CastInitTask, which builds the cast player once and forwards session start
 * and end to every registered listener. switchPlayer moves the playback listener, play state and
 * the lastPosition recorded by updateProgress between the local and cast players. release must run
 * to return the player and cache to their pools and to unregister from the shared sets.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.media.VolumeProviderCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.feature_content_tracking.domain.entity.VideoTrackingInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import timber.log.Timber

open class CastPlaybackViewModel {
    val compositeDisposable = CompositeDisposable()
    /**
     * Resolved from Koin's global context when the object is built, so Koin has to be started
     * before any instance is created.
     */
    val contentTracker: VideoTrackingComponent = GlobalContext.get().get()
    /**
     * Stays C.TIME_UNSET until updateProgress reads a position; switchPlayer seeks the local
     * player to it and hands it to the cast player as the start position.
     */
    var lastPosition = C.TIME_UNSET
    /**
     * Added to the shared sessionListeners by setMedia and removed by release; the listener that
     * CastInitTask puts on the cast player forwards session events to it.
     */
    val sessionListener = object : SessionAvailabilityListener {
        override fun onCastSessionUnavailable() {
            Timber.tag("Chromecast Debug")
            Timber.d("session not available")
            isSessionAvailable = false
            isCasting = false
            // Falls back to the local player; if none is held, this passes null and currentPlayer
            // becomes null.
            switchPlayer(player)
            castPlayerProvider.set(null)
            for (listener in listeners) {
                listener.onSessionEnded()
            }
        }

        override fun onCastSessionAvailable() {
            Timber.tag("Chromecast Debug")
            Timber.d("session available")
            isSessionAvailable = true
            for (listener in listeners) {
                listener.onSessionStarted()
            }
            // Only the view model stored in instance, or one that is playing, moves to the cast
            // device; clearing instance lets it claim the handover only once.
            if (instance == this@CastPlaybackViewModel || isPlaying) {
                startCasting(this@CastPlaybackViewModel)
                castPlayerProvider.set { castPlayer }
                instance = null
                // isCasting is shared by all view models, so the event is sent once per session
                // even when a second view model takes over the cast player.
                if (!isCasting) {
                    AnalyticsRepository.trackEvent(AnalyticsRepository.AnalyticsEvent.ChromecastStarted)
                }
                isCasting = true
            }
        }
    }
    val viewModelAttachListener: ViewModelAttachListener = CastHandoverListener(this)
    /**
     * Passed to the local player by applyVolume, with audio focus handled only while the sound is
     * on.
     */
    val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL).build()
    /** 0 until a player reports its state, then the player's state. */
    val playbackState = ObservableInt(0)
    /**
     * Receive session and cast-player events; addPlaybackListener replays the current state to
     * each new one, and release empties the set.
     */
    val listeners = mutableSetOf<CastSessionListener>()
    val playerListeners = mutableSetOf<PlayerStateListener>()
    /**
     * Attached only to currentPlayer; switchPlayer moves it, so events from a player that is not
     * current are not heard.
     */
    val playbackListener = object : Player.Listener {
        // The one-second ticker; it is also held by compositeDisposable, so release stops it
        // through clear.
        var progressSubscription: Disposable? = null

        override fun onRenderedFirstFrame() {
            updateProgress()
        }

        override fun onPlaybackStateChanged(state: Int) {
            playbackState.set(state)
            // Refreshes the times once the player becomes ready instead of waiting for the first
            // tick.
            if (state == Player.STATE_READY) {
                updateProgress()
            }
            for (listener in playerListeners) {
                listener.onPlaybackStateChanged(state)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error)
            for (listener in playerListeners) {
                listener.onPlayerError(error)
            }
        }

        override fun onIsPlayingChanged(playing: Boolean) {
            isPlaying = playing
            // Pausing stops the ticker; while isLocalOnly no ticker starts, so times change only
            // on the first frame and on becoming ready.
            if (!playing) {
                progressSubscription?.dispose()
            } else if (!isLocalOnly) {
                // A player taking over while playing reports playing again: one ticker runs.
                progressSubscription?.dispose()
                // Ticks are produced on the computation scheduler but delivered on the main
                // thread, where updateProgress reads the player and sets the bound fields.
                val scheduler = Schedulers.computation()
                val subscription = Observable.interval(1L, 1L, TimeUnit.SECONDS, scheduler)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = { _: Long -> updateProgress() })
                compositeDisposable.add(subscription)
                progressSubscription = subscription
            }
            for (listener in playerListeners) {
                listener.onIsPlayingChanged(playing)
            }
        }
    }
    /**
     * Given the PlayerView, returns the player it should show; loadMedia sets both providers to
     * the same lambda, and release makes them return null.
     */
    val playerViewProvider = ObservableField<(PlayerView) -> Player?>()
    val castPlayerViewProvider = ObservableField<(PlayerView) -> Player?>()
    /**
     * Set to return the cast player while casting, cleared when the session ends.
     */
    val castPlayerProvider = ObservableField<(() -> CastPlayer?)?>()
    val clickListener = ObservableField<View.OnClickListener>(ViewModelClickListener(this, 0))
    /**
     * Same format as formatTime output for 0 seconds with no prefix and with "-".
     */
    val currentTime = ObservableField<String>("0:00")
    val remainingTime = ObservableField<String>("-0:00")
    val volumeOnIcon: Drawable? = AppResources.drawable(R.drawable.ic_volume_on)
    val volumeOffIcon: Drawable? = AppResources.drawable(R.drawable.ic_volume_off)
    val volumeIcon = ObservableField<Drawable?>(volumeOnIcon)
    /**
     * Added to the host activity when the provider first creates a player and removed from it in
     * release.
     */
    val activityListener: PlayerHostActivity.Listener = ActivityEventListener(this)
    val isLoadingVisible = ObservableBoolean()
    val progress = ObservableInt(0)
    val rewindIcon: Drawable? = AppResources.drawable(R.drawable.ic_player_rewind)
    val fastForwardIcon: Drawable? = AppResources.drawable(R.drawable.ic_player_fast_forward)
    val previousIcon: Drawable? = AppResources.drawable(R.drawable.ic_player_previous)
    val nextIcon: Drawable? = AppResources.drawable(R.drawable.ic_player_next)
    val rewindIconField = ObservableField<Drawable?>(rewindIcon)
    /** The cast device's volume before muting, given back when the sound is turned on. */
    var savedVolume: Double? = null
    /**
     * Copied into the shared metadata provider by startCasting, with null stored as "".
     */
    var subtitle: String? = null
    /**
     * When true, createMediaSource streams without taking a cache from CachePool.
     */
    var cacheDisabled = false
    var mediaSource: MediaSource? = null
    var currentMedia: VideoMedia? = null
    var cache: SimpleCache? = null
    /**
     * The local pooled player; null before a PlayerView has called the provider and again after
     * release.
     */
    var player: ExoPlayer? = null
    /**
     * Whichever player now holds playbackListener: player, castPlayer or null.
     */
    var currentPlayer: Player? = null
    /**
     * Reset to false by setMedia; when true, the local player is made current even during a cast
     * session, onFirstPlay is not fired and no ticker runs.
     */
    var isLocalOnly = false
    /**
     * Makes onFirstPlay fire at most once per view model.
     */
    var hasStarted = false
    var onFirstPlay: (() -> Unit)? = null
    var titleProvider: (() -> String?)? = null
    var isPlaying = false
    var isSessionAvailable = false
    var isPaused = false
    var isCompleted = false
    /** Whether the sound is on; media loaded muted starts with it off. */
    var soundOn = true
    /**
     * Toggles soundOn, the icon and the volume of both the local player and the cast session
     * together.
     */
    val onMuteClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (soundOn) {
                soundOn = false
                volumeIcon.set(volumeOffIcon)
                applyVolume(false)
            } else {
                soundOn = true
                volumeIcon.set(volumeOnIcon)
                applyVolume(true)
            }
        }
    }
    val onFullscreenClick: View.OnClickListener = ViewModelClickListener(this, 1)
    val onPlayPauseClick = ObservableField<View.OnClickListener>()
    val onSettingsClick: View.OnClickListener = ViewModelClickListener(this, 2)

    /** The poster image, shown on the cast receiver. */
    var posterImageUrl: String? = null
    var isVideoLive = false
    var isLandscape = false
    /**
     * Four layout states; layoutState starts in portrait initial.
     */
    val portraitInitialState = LayoutState.PORTRAIT_INITIAL
    val landscapeInitialState = LayoutState.LANDSCAPE_INITIAL
    val portraitCompletedState = LayoutState.PORTRAIT_COMPLETED
    val landscapeCompletedState = LayoutState.LANDSCAPE_COMPLETED
    val layoutState = ObservableField(portraitInitialState)
    /** What the inline player runs to play and to stop; full screen sets them when it hands the video back. */
    val playAction = ObservableField<Runnable>(Runnable { play() })
    val stopAction = ObservableField<Runnable>(Runnable {
        // The default stop pauses and rewinds whichever player is current.
        currentPlayer?.setPlayWhenReady(false)
        currentPlayer?.seekTo(0L)
    })

    /** Puts this view model into Koin while full-screen playback takes it over. */
    val playerModule = module { single { this@CastPlaybackViewModel } }
    /**
     * Makes loadModule add playerModule to Koin at most once per view model.
     */
    var isModuleLoaded = false

    /**
     * Reads the current player and writes both time fields; e.g. position 5000 ms and duration
     * 125000 ms give "0:05" and "-2:00", and an unknown (negative) duration gives "-0:00".
     */
    fun updateProgress() {
        val current = currentPlayer ?: return
        lastPosition = current.getCurrentPosition()
        currentTime.set(formatTime(current.getCurrentPosition() / 1000L, ""))
        val duration = current.getDuration()
        val position = current.getCurrentPosition()
        val remaining = if (duration >= 0L && position >= 0L) {
            ((current.getDuration() - current.getCurrentPosition()) / 1000L).coerceAtLeast(0L)
        } else {
            0L
        }
        remainingTime.set(formatTime(remaining, "-"))
        val media = currentMedia
        if (media != null) {
            val trackingId = media.trackingId
            if (trackingId != null) {
                // The tracker gets whole seconds of the position, clamped so a negative position
                // reports 0.
                val seconds = position.toInt() / 1000
                contentTracker.track(VideoTrackingInfo(trackingId, media.trackingCategory, if (seconds < 0) 0 else seconds))
            }
        }
    }

    /**
     * s is in seconds; hours appear only when above zero, minutes are padded to two digits only
     * after hours, seconds always have two; e.g. 3725 gives "1:02:05" and 65 gives "1:05".
     */
    fun formatTime(s: Long, prefix: String): String {
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = (s % 3600) % 60
        return prefix + (if (h > 0) "$h:" else "") + (if (h > 0 && m < 10) "0" else "") + "$m:" + (if (sec >= 10) sec.toString() else "0$sec")
    }

    /**
     * Acts on the local player only, not on currentPlayer, so it does not pause the cast device.
     */
    fun pause() {
        player?.setPlayWhenReady(false)
    }

    /**
     * Runs whatever stop action is installed at the moment, which may be the one full screen set.
     */
    fun stop() {
        stopAction.get()?.run()
    }

    /**
     * Uses setMedia's defaults: sound on, no looping and the loading indicator hidden.
     */
    fun loadVideo(video: VideoMedia, autoPlay: Boolean, videoPlayFrom: Long) =
        setMedia(video, autoPlay, startPosition = videoPlayFrom)

    fun loadModule() {
        if (!isModuleLoaded) loadKoinModules(playerModule)
        isModuleLoaded = true
    }

    /**
     * While a session exists, playing means handing the video to the cast device rather than
     * starting the local player.
     */
    fun play() {
        if (isSessionAvailable) startCasting(this)
        else player?.setPlayWhenReady(true)
        if (!hasStarted && !isLocalOnly) {
            hasStarted = true
            onFirstPlay?.invoke()
        }
    }

    /**
     * Detaches from the current player first so no further events reach the listeners being
     * cleared below.
     */
    fun release(activity: PlayerHostActivity?) {
        currentPlayer?.removeListener(playbackListener)
        switchPlayer(null)
        player?.stop()
        player?.removeMediaItems(0, Int.MAX_VALUE)
        val released = player
        if (released != null) {
            // Under the pool lock a player goes back to the pool unless it is already there, which
            // throws in debug and internal builds and is only logged otherwise; with 10 pooled
            // players, a further one is released instead.
            val pool = PlayerPool.instance
            synchronized(pool.lock) {
                if (pool.items.contains(released)) {
                    val error = IllegalStateException("Player instance is already in pool !")
                    if (AppConfig.isDebugBuild() || AppConfig.isInternalBuild()) {
                        throw error
                    }
                    Timber.e(error)
                } else if (pool.items.size < 10) {
                    pool.items.add(released)
                } else {
                    released.release()
                }
            }
        }
        player = null
        val usedCache = cache
        if (usedCache != null) {
            val url = currentMedia?.url
            // Removing the cache from the url's in-use set lets createMediaSource give it to a
            // later load of the same url.
            synchronized(CachePool.lock) {
                if (url != null) {
                    CachePool.cachesByUrl[url]?.remove(usedCache)
                }
            }
        }
        cache = null
        // Bound views now receive no player from the providers.
        playerViewProvider.set { _: PlayerView -> null }
        castPlayerViewProvider.set { _: PlayerView -> null }
        castPlayerProvider.set { null }
        // Taken out of the shared sets so later session events and handovers do not reach this
        // released view model.
        sessionListeners.remove(sessionListener)
        viewModelListeners.remove(viewModelAttachListener)
        playerListeners.clear()
        listeners.clear()
        activity?.removeListener(activityListener)
        // clear disposes the ticker but leaves compositeDisposable usable for a later load.
        compositeDisposable.clear()
    }

    /**
     * Leaves a cast session alone, so only local playback is paused and rewound.
     */
    fun resetPlayback() {
        if (!isSessionAvailable) {
            currentPlayer?.setPlayWhenReady(false)
            currentPlayer?.seekTo(0L)
        }
    }

    /**
     * No-op for the current player; otherwise moves the listener and play state to newPlayer and
     * pauses the old player, which is still currentPlayer until the last line.
     */
    fun switchPlayer(newPlayer: Player?) {
        if (currentPlayer == newPlayer) return
        currentPlayer?.removeListener(playbackListener)
        newPlayer?.addListener(playbackListener)
        // Back on the local player, playback resumes as it was on the cast device and at the last
        // recorded position.
        if (newPlayer == player) {
            player?.setPlayWhenReady(isPlaying)
            player?.seekTo(lastPosition)
        } else if (newPlayer == castPlayer) {
            castPlayer.setPlayWhenReady(isPlaying)
            // Media is loaded onto the cast player only while playing; startCasting sets isPlaying
            // first so its switch always loads it.
            if (isPlaying) {
                val media = currentMedia
                if (media != null) {
                    val url = media.url
                    val itemBuilder = MediaItem.Builder()
                    itemBuilder.setMimeType("*/*")
                    itemBuilder.setUri(if (url != null) Uri.parse(url) else null)
                    val provider = metadataProvider
                    val title = provider.title
                    if (title != null) {
                        val metadataBuilder = com.google.android.exoplayer2.MediaMetadata.Builder()
                        metadataBuilder.setTitle(title)
                        metadataBuilder.setArtist(provider.appName)
                        itemBuilder.setMediaMetadata(metadataBuilder.build())
                    }
                    val item = itemBuilder.build()
                    val position = lastPosition
                    // an unset position is passed on as it is, other negative positions start at 0
                    val startPosition = if (position < 0L && position != C.TIME_UNSET) 0L else position
                    castPlayer.setMediaItems(Collections.singletonList(item), 0, startPosition)
                    for (listener in listeners) {
                        listener.onCastPlayerSelected()
                    }
                }
            }
        }
        if (newPlayer != null) {
            // Only a real replacement pauses the old player; switchPlayer(null) from release
            // leaves it untouched.
            currentPlayer?.setPlayWhenReady(false)
        }
        currentPlayer = newPlayer
    }

    /**
     * Sets the local player to full or zero volume and mutes or restores the cast session's volume
     * to match.
     */
    fun applyVolume(enabled: Boolean) {
        val localPlayer = player
        if (localPlayer != null) {
            localPlayer.volume = if (enabled) 1.0f else 0.0f
            // audio focus is only requested while sound is on
            localPlayer.setAudioAttributes(audioAttributes, enabled)
        }
        if (isSessionAvailable) {
            val session = CastContext.getSharedInstance()?.sessionManager?.currentCastSession
            if (session != null) {
                if (enabled) {
                    // Only a volume that muting saved is given back, once.
                    savedVolume?.let { session.setVolume(it) }
                    savedVolume = null
                } else {
                    // E.g. a session at 0.6 is muted to 0.0 with 0.6 saved, and turning the sound
                    // on sets 0.6 again and forgets it.
                    savedVolume = session.volume
                    session.setVolume(0.0)
                }
            }
        }
    }

    /**
     * Loading the url already held by a live player keeps the current playback; otherwise only the
     * provider is set and the work waits for a PlayerView to call it.
     */
    fun loadMedia(media: VideoMedia, autoPlay: Boolean, muted: Boolean, loop: Boolean, startPosition: Long) {
        if (currentMedia?.url == media.url && player != null) return
        currentMedia = media
        val provider: (PlayerView) -> Player? = { view ->
            var result: Player? = player
            if (result == null) {
                val activity = view.context as? PlayerHostActivity
                if (activity != null) {
                    // Removing before adding keeps the activity from holding the listener twice.
                    activity.removeListener(activityListener)
                    activity.addListener(activityListener)
                }
                val pool = PlayerPool.instance
                // Takes the most recently pooled player, or a new one when the pool is empty,
                // under the pool lock.
                val localPlayer = synchronized(pool.lock) {
                    pool.items.removeLastOrNull() ?: pool.create()
                }
                player = localPlayer
                // During a cast session the local player is prepared but not made current or
                // started, unless the view model is local only.
                if (!isSessionAvailable || isLocalOnly) {
                    switchPlayer(localPlayer)
                }
                localPlayer.setPlayWhenReady(autoPlay && (!isSessionAvailable || isLocalOnly))
                if (muted) {
                    volumeIcon.set(volumeOffIcon)
                }
                soundOn = !muted
                applyVolume(!muted)
                // Looping repeats the whole playlist, which here holds only this one source.
                localPlayer.setRepeatMode(if (!loop) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ALL)
                try {
                    val source = createMediaSource(view.context, media.url)
                    mediaSource = source
                    // The source is set with its position reset, and the seek that follows
                    // applies startPosition.
                    localPlayer.setMediaSource(source)
                    localPlayer.seekTo(startPosition)
                    localPlayer.prepare()
                } catch (e: ExoPlaybackException) {
                    Timber.e(e)
                    for (listener in playerListeners) {
                        listener.onPlayerError(e)
                    }
                }
                result = localPlayer
            }
            result
        }
        playerViewProvider.set(provider)
        // Whichever view calls first creates the player; the other view then receives the same
        // one.
        castPlayerViewProvider.set(provider)
    }

    fun setMedia(
        media: VideoMedia,
        autoPlay: Boolean = false,
        muted: Boolean = false,
        loop: Boolean = false,
        startPosition: Long = 0L,
        loadingVisible: Boolean = false
    ) {
        loadMedia(media, autoPlay, muted, loop, startPosition)
        isLoadingVisible.set(loadingVisible)
        isLocalOnly = false
        sessionListeners.add(sessionListener)
        // Posted to the main looper, so the cast setup runs on the main thread after the current
        // work, even when setMedia is called from elsewhere.
        Handler(Looper.getMainLooper()).post(CastInitTask(this))
        viewModelListeners.add(viewModelAttachListener)
    }

    /**
     * A new listener is at once told the current state: cast player selected if this view model is
     * casting, or session started if a session merely exists.
     */
    fun addPlaybackListener(listener: CastSessionListener) {
        listeners.add(listener)
        if (currentPlayer == castPlayer) {
            listener.onCastPlayerSelected()
        } else if (isSessionAvailable) {
            listener.onSessionStarted()
        }
    }

    fun addStateListener(listener: PlayerStateListener) { playerListeners.add(listener) }
    fun removeStateListener(listener: PlayerStateListener) { playerListeners.remove(listener) }

    @Throws(ExoPlaybackException::class)
    private fun createMediaSource(context: Context, url: String): MediaSource {
        val versionName = try {
            val packageName = context.packageName
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) { "?" }
        val osVersion = Build.VERSION.RELEASE
        val userAgent = "Sample App Android/$versionName (Linux;Android $osVersion) ExoPlayerLib/2.15.0"
        var dataSourceFactory: DataSource.Factory =
            DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().setUserAgent(userAgent))
        if (!cacheDisabled) {
            // each url gets a cache that is not yet in use for it
            val mediaCache = synchronized(CachePool.lock) {
                // E.g. with pooled caches A and B and A already in use for this url, B is chosen
                // and cachesByUrl[url] becomes {A, B}; with both in use a new cache is created and
                // pooled.
                var found: SimpleCache? = CachePool.caches.firstOrNull { CachePool.cachesByUrl[url]?.contains(it) != true }
                if (found == null) {
                    found = CachePool.createCache()
                    CachePool.caches.add(found)
                }
                val usedCaches = CachePool.cachesByUrl[url]
                if (usedCaches != null) {
                    usedCaches.add(found)
                } else {
                    CachePool.cachesByUrl[url] = hashSetOf(found)
                }
                found
            }
            cache = mediaCache
            val cacheFactory = CacheDataSource.Factory()
            cacheFactory.setCache(mediaCache)
            cacheFactory.setUpstreamDataSourceFactory(dataSourceFactory)
            dataSourceFactory = cacheFactory
        }
        val type = Util.inferContentType(Uri.parse(url))
        // Any other inferred type fails with an ExoPlaybackException.
        val factory: MediaSource.Factory = when (type) {
            C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
            C.CONTENT_TYPE_SS -> SsMediaSource.Factory(dataSourceFactory)
            C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
            C.CONTENT_TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            else -> throw ExoPlaybackException.createForUnexpected(IllegalStateException("unsupported media type: $type from url: $url"), PlaybackException.ERROR_CODE_UNSPECIFIED)
        }
        val itemBuilder = MediaItem.Builder()
        itemBuilder.setUri(Uri.parse(url))
        return factory.createMediaSource(itemBuilder.build())
    }

    /**
     * Cast-session events for UI that follows this view model, registered through
     * addPlaybackListener.
     */
    interface CastSessionListener {
        fun onSessionStarted()
        fun onSessionEnded()
        fun onStateChanged()
        fun onCastPlayerSelected()
    }

    interface ViewModelAttachListener {
        fun onAttach(viewModel: CastPlaybackViewModel)
    }

    /**
     * Maps the cast session's 0.0–1.0 volume to an absolute 0–100 scale; the start value is the
     * session volume times 100, rounded, or 20 if reading it fails.
     */
    class CastVolumeController(@JvmField val castSession: CastSession) : VolumeProviderCompat(
        VOLUME_CONTROL_ABSOLUTE,
        100,
        (runCatching { castSession.volume }.getOrDefault(0.2) * 100).roundToInt()
    ) {
        @JvmField val volumeStep = 2

        // Each volume-key step moves 2 points, clamped; e.g. 37 with delta 1 becomes 39 and the
        // session is set to 0.39, and a failing session call is ignored.
        override fun onAdjustVolume(delta: Int) {
            val current = currentVolume
            setCurrentVolume((delta * volumeStep + current).coerceIn(0, maxVolume))
            runCatching { castSession.setVolume(currentVolume.toDouble() / maxVolume) }
        }

        // Sets the given value as is, without clamping, and sends value/100 to the session.
        override fun onSetVolumeTo(volume: Int) {
            setCurrentVolume(volume)
            runCatching { castSession.setVolume(volume.toDouble() / maxVolume) }
        }
    }

    /**
     * One shared instance in the companion; startCasting fills it, and getMetadata reports the
     * title, the app name as artist and the player's duration.
     */
    class CastMetadataProvider : MediaSessionConnector.MediaMetadataProvider {
        @JvmField var title: String? = null
        @JvmField var imageUrl: String? = null
        @JvmField var subtitle: String = ""
        @JvmField val appName: String = AppConfig.appNameLazy.value

        override fun getMetadata(player: Player): MediaMetadataCompat = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, appName)
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration())
        }.build()
    }

    /**
     * State shared by every view model in the process: the single cast player, the media session
     * and the sets of registered listeners.
     */
    companion object {
        @JvmField val viewModelListeners = mutableSetOf<ViewModelAttachListener>()
        @JvmField val sessionListeners = mutableSetOf<SessionAvailabilityListener>()
        @JvmField var isCasting = false
        @JvmField var instance: CastPlaybackViewModel? = null
        @JvmField var mediaSession: MediaSessionCompat? = null
        /**
         * Set by the first CastInitTask to run and never replaced.
         */
        lateinit var castPlayer: CastPlayer
        @JvmField var mediaSessionConnector: MediaSessionConnector? = null
        @JvmField val metadataProvider = CastMetadataProvider()

        /**
         * Makes the cast player once, on the app's cast context where Google Play services can give
         * one, and tells every view model's session listener when a session comes or goes; a view
         * model that arrives while a session runs is told at once.
         */
        class CastInitTask(private val viewModel: CastPlaybackViewModel) : Runnable {
            override fun run() {
                // Only the first run builds the cast player; if the cast context cannot be
                // obtained, the error is logged and the player is built with a null context.
                if (!::castPlayer.isInitialized) {
                    val castContext = try {
                        CastContext.getSharedInstance(AppResources.context)
                    } catch (e: RuntimeException) {
                        Timber.e(e)
                        null
                    }
                    castPlayer = CastPlayer(castContext)
                    castPlayer.setSessionAvailabilityListener(object : SessionAvailabilityListener {
                        override fun onCastSessionAvailable() {
                            // Volume keys go to the cast session while it runs.
                            castContext?.sessionManager?.currentCastSession?.let { mediaSession?.setPlaybackToRemote(CastVolumeController(it)) }
                            // Iterates a copy, so a listener that registers or unregisters during
                            // dispatch does not change the set being walked.
                            sessionListeners.toList().forEach { it.onCastSessionAvailable() }
                        }

                        override fun onCastSessionUnavailable() {
                            mediaSession?.setPlaybackToLocal(AudioManager.STREAM_MUSIC)
                            sessionListeners.toList().forEach { it.onCastSessionUnavailable() }
                        }
                    })
                }
                if (castPlayer.isCastSessionAvailable && !viewModel.isSessionAvailable) {
                    viewModel.sessionListener.onCastSessionAvailable()
                }
            }
        }

        /**
         * Fills the shared metadata, marks the view model playing so switchPlayer loads its media
         * onto the cast player, points the providers at the cast player, then notifies the view
         * model's listeners and every registered attach listener with it.
         */
        fun startCasting(viewModel: CastPlaybackViewModel) {
            Timber.tag("Chromecast Debug")
            Timber.d("assigning cast player")
            val provider = metadataProvider
            provider.title = viewModel.titleProvider?.invoke()
            provider.imageUrl = viewModel.posterImageUrl
            provider.subtitle = viewModel.subtitle ?: ""
            viewModel.isPlaying = true
            viewModel.switchPlayer(castPlayer)
            viewModel.castPlayerProvider.set { castPlayer }
            for (listener in viewModel.listeners) {
                listener.onCastPlayerSelected()
            }
            for (listener in viewModelListeners) {
                listener.onAttach(viewModel)
            }
        }
    }
}

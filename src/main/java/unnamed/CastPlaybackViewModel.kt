package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.internal.Preconditions
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.feature_content_tracking.domain.entity.VideoTrackingInfo
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Binds one video to local playback and hands it over to a cast session when one becomes
 * available, keeping progress text, volume and listeners in step.
 */
open class CastPlaybackViewModel {
    val compositeDisposable = DisposableGroup(0)
    val contentTracker: ContentTracker =
        (KoinHolder.application ?: throw IllegalStateException("KoinApplication has not been started"))
            .koin.rootScope.get(ContentTracker::class, null, null) as ContentTracker
    /**
     * Starts at the same unset marker as the check in switchPlayer, so a cast before any progress
     * update passes that marker on unchanged.
     */
    var lastPosition = -9223372036854775807L
    val sessionListener = object : SessionAvailabilityListener {
        override fun onSessionUnavailable() {
            val log = Logger.Forest
            log.tag("Chromecast Debug")
            log.debug("session not available")
            isSessionAvailable = false
            switchPlayer(player)
            castPlayerProvider.set(null)
            for (listener in listeners) {
                listener.onSessionEnded()
            }
        }

        override fun onSessionAvailable() {
            val log = Logger.Forest
            log.tag("Chromecast Debug")
            log.debug("session available")
            isSessionAvailable = true
            for (listener in listeners) {
                listener.onSessionStarted()
            }
            // Only the view model waiting in instance, or one that is already playing, takes over
            // the new session; instance is then cleared so a later session does not pick it again.
            if (instance == this@CastPlaybackViewModel || isPlaying) {
                startCasting(this@CastPlaybackViewModel)
                castPlayerProvider.set { castPlayer }
                instance = null
                // The start event is logged only while isCasting is false.
                if (!isCasting) {
                    AnalyticsRepository.logEvent(AnalyticsRepository.AnalyticsEvent.ChromecastStarted)
                }
            }
        }
    }
    val viewModelAttachListener: ViewModelAttachListener = CastHandoverListener(this)
    val audioAttributes = AudioSettings(3, 0, 1, 1)
    var playbackState = 1
    val listeners = mutableSetOf<CastSessionListener>()
    val playerListeners = mutableSetOf<PlayerStateListener>()
    val playbackListener = object : PlaybackPlayer.Listener {
        var progressSubscription: Subscription? = null

        override fun onRenderedFirstFrame() {
            updateProgress()
        }

        override fun onPlaybackStateChanged(state: Int) {
            playbackState = state
            // 3 is the ready state
            if (state == 3) {
                updateProgress()
            }
            for (listener in playerListeners) {
                listener.onPlaybackStateChanged(state)
            }
        }

        override fun onPlayerError(error: PlaybackError) {
            Logger.Forest.error(error)
            for (listener in playerListeners) {
                listener.onPlayerError(error)
            }
        }

        override fun onIsPlayingChanged(playing: Boolean) {
            isPlaying = playing
            // Stopping playback cancels the one-second ticker, so progress text stops updating
            // until playback resumes.
            if (!playing) {
                progressSubscription?.dispose()
            } else if (!isLocalOnly) {
                val unit = TimeUnit.SECONDS
                val scheduler = SchedulerProvider.computation
                val subscription = StreamSubscriptions.subscribe(
                    EventStream.interval(1L, 1L, unit, scheduler)
                        .subscribeOn(scheduler)
                        .observeOn(MainThreadScheduler.get()),
                    onNext = { _: Long -> updateProgress() }
                )
                compositeDisposable.add(subscription)
                progressSubscription = subscription
            }
            for (listener in playerListeners) {
                listener.onIsPlayingChanged(playing)
            }
        }
    }
    val playerViewProvider = ObservableField<(PlayerView) -> PlaybackPlayer?>()
    val castPlayerViewProvider = ObservableField<(PlayerView) -> PlaybackPlayer?>()
    val castPlayerProvider = ObservableField<(() -> CastPlayer?)?>()
    val clickListener: View.OnClickListener = ViewModelClickListener(this, 0)
    val currentTime = ObservableField<String>("0:00")
    val remainingTime = ObservableField<String>("-0:00")
    val volumeOnIcon: Drawable? = ResourceProvider.getDrawable(2131231210)
    val volumeOffIcon: Drawable? = ResourceProvider.getDrawable(2131231211)
    val volumeIcon = ObservableField<Drawable?>(volumeOnIcon)
    val activityListener: PlayerHostActivity.Listener = ActivityEventListener(this)
    val isLoadingVisible = ObservableBoolean()
    val onSkipClick: View.OnClickListener = SkipClickListener.INSTANCE
    val progress = ObservableInt(0)
    val rewindIcon: Drawable? = ResourceProvider.getDrawable(2131231199)
    val fastForwardIcon: Drawable? = ResourceProvider.getDrawable(2131231201)
    val previousIcon: Drawable? = ResourceProvider.getDrawable(2131231198)
    val nextIcon: Drawable? = ResourceProvider.getDrawable(2131231200)
    val rewindIconField = ObservableField<Drawable?>(rewindIcon)
    var savedVolume = 1.0
    var subtitle: String? = null
    var cacheDisabled = false
    var mediaSource: PlayableSource? = null
    var currentMedia: VideoMedia? = null
    var cache: MediaCache? = null
    var player: LocalPlayer? = null
    var currentPlayer: PlaybackPlayer? = null
    var isLocalOnly = false
    var hasStarted = false
    var onFirstPlay: (() -> Unit)? = null
    var titleProvider: (() -> String?)? = null
    var isPlaying = false
    var isSessionAvailable = false
    var isPaused = false
    var isCompleted = false
    val onMuteClick: View.OnClickListener = object : View.OnClickListener {
        var soundOn = true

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
    val callbackLazy = lazy { CallbackFactory.create(callback = ViewModelCallback(this)) }
    val onFullscreenClick: View.OnClickListener = ViewModelClickListener(this, 1)
    val onPlayPauseClick = ObservableField<View.OnClickListener>()
    val onSettingsClick: View.OnClickListener = ViewModelClickListener(this, 2)

    fun updateProgress() {
        val current = currentPlayer ?: return
        lastPosition = current.getCurrentPosition()
        currentTime.set(formatTime(current.getCurrentPosition() / 1000L, ""))
        val duration = current.getDuration()
        val position = current.getCurrentPosition()
        // An unknown duration or position gives a remaining time of 0 instead of a negative value.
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
                // Tracked seconds are clamped at 0 for negative positions.
                val seconds = position.toInt() / 1000
                contentTracker.track(VideoTrackingInfo(trackingId, media.trackingCategory, if (seconds < 0) 0 else seconds))
            }
        }
    }

    /**
     * s is in seconds. Hours appear only when non-zero, and minutes are padded only after hours:
     * 3725 gives "1:02:05", 65 gives "1:05", and with prefix "-" 65 gives "-1:05".
     */
    fun formatTime(s: Long, prefix: String): String {
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = (s % 3600) % 60
        return prefix + (if (h > 0) "$h:" else "") + (if (h > 0 && m < 10) "0" else "") + "$m:" + (if (sec >= 10) sec.toString() else "0$sec")
    }

    fun pause() {
        player?.setPlayWhenReady(false)
    }

    fun play() {
        // With a session available, play hands over to the cast player instead of starting
        // locally.
        if (isSessionAvailable) startCasting(this)
        else player?.setPlayWhenReady(true)
        // onFirstPlay runs once per view model and never for local-only playback.
        if (!hasStarted && !isLocalOnly) {
            hasStarted = true
            onFirstPlay?.invoke()
        }
    }

    fun release(activity: PlayerHostActivity?) {
        currentPlayer?.removeListener(playbackListener)
        switchPlayer(null)
        player?.stop(false)
        player?.removeMediaItems(0, Int.MAX_VALUE)
        val released = player
        if (released != null) {
            val pool = PlayerPool.instance
            synchronized(pool.lock) {
                if (pool.items.contains(released)) {
                    val error = IllegalStateException("Player instance is already in pool !")
                    if (AppConfig.isDebugBuild() || AppConfig.isInternalBuild()) {
                        throw error
                    }
                    Logger.Forest.error(error)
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
            synchronized(CachePool.lock) {
                if (url != null) {
                    // Unlisting the cache for this url lets the next player of the same url reuse
                    // it instead of creating another one.
                    CachePool.cachesByUrl[url]?.remove(usedCache)
                }
            }
        }
        cache = null
        // Providers are reset to lambdas returning null rather than cleared, so bound views get no
        // player.
        playerViewProvider.set { _: PlayerView -> null }
        castPlayerViewProvider.set { _: PlayerView -> null }
        castPlayerProvider.set { null }
        sessionListeners.remove(sessionListener)
        viewModelListeners.remove(viewModelAttachListener)
        playerListeners.clear()
        listeners.clear()
        activity?.removeListener(activityListener)
        compositeDisposable.clear()
    }

    fun resetPlayback() {
        // Rewinding is skipped while a session is available, so a running cast is not reset.
        if (!isSessionAvailable) {
            currentPlayer?.setPlayWhenReady(false)
            currentPlayer?.seekTo(0L)
        }
    }

    fun switchPlayer(newPlayer: PlaybackPlayer?) {
        if (currentPlayer == newPlayer) return
        currentPlayer?.removeListener(playbackListener)
        newPlayer?.addListener(playbackListener)
        // Going back to the local player resumes the previous play state at lastPosition, the last
        // position saved by updateProgress.
        if (newPlayer == player) {
            player?.setPlayWhenReady(isPlaying)
            player?.seekTo(lastPosition)
        } else if (newPlayer == castPlayer) {
            castPlayer.setPlayWhenReady(isPlaying)
            // Media goes to the cast player only while playing; a paused handover just selects the
            // player.
            if (isPlaying) {
                val media = currentMedia
                if (media != null) {
                    val url = media.url
                    val itemBuilder = PlayableItem.Builder()
                    itemBuilder.mimeType = "*/*"
                    itemBuilder.uri = if (url != null) Uri.parse(url) else null
                    val provider = metadataProvider
                    val title = provider.title
                    if (title != null) {
                        val metadataBuilder = ItemMetadata.Builder()
                        metadataBuilder.title = title
                        metadataBuilder.artist = provider.appName
                        itemBuilder.mediaMetadata = metadataBuilder.build()
                    }
                    val item = itemBuilder.build()
                    val position = lastPosition
                    // an unset position is passed on as it is, other negative positions start at 0
                    val startPosition = if (position < 0L && position != -9223372036854775807L) 0L else position
                    castPlayer.setMediaItems(Collections.singletonList(item), 0, startPosition)
                    for (listener in listeners) {
                        listener.onCastPlayerSelected()
                    }
                }
            }
        }
        // The outgoing player is paused only when another player takes over; switching to null
        // leaves it as it is, and release stops it afterwards.
        if (newPlayer != null) {
            currentPlayer?.setPlayWhenReady(false)
        }
        currentPlayer = newPlayer
    }

    fun applyVolume(enabled: Boolean) {
        val localPlayer = player
        if (localPlayer != null) {
            val target = if (enabled) 1.0f else 0.0f
            localPlayer.verifyApplicationThread()
            val volume = MediaUtil.constrain(target, 0.0f, 1.0f)
            // Listeners hear only real changes; setting the same volume again sends nothing.
            if (localPlayer.currentVolume != volume) {
                localPlayer.currentVolume = volume
                localPlayer.sendRendererMessage(1, 2, localPlayer.audioFocusManager.volumeMultiplier * volume)
                localPlayer.analyticsCollector.onVolumeChanged(volume)
                for (listener in localPlayer.audioListeners) {
                    listener.onVolumeChanged(volume)
                }
            }
        }
        val attributesPlayer = player
        if (attributesPlayer != null) {
            val attributes = audioAttributes
            attributesPlayer.verifyApplicationThread()
            // A released player keeps its attributes untouched.
            if (!attributesPlayer.playerReleased) {
                if (!MediaUtil.areEqual(attributesPlayer.audioAttributes, attributes)) {
                    attributesPlayer.audioAttributes = attributes
                    attributesPlayer.sendRendererMessage(1, 3, attributes)
                    attributesPlayer.streamVolumeManager.setStreamType(MediaUtil.streamTypeForUsage(attributes.usage))
                    attributesPlayer.analyticsCollector.onAudioAttributesChanged(attributes)
                    for (listener in attributesPlayer.audioListeners) {
                        listener.onAudioAttributesChanged(attributes)
                    }
                }
                // audio focus is only requested while sound is on
                attributesPlayer.audioFocusManager.setAudioAttributes(if (enabled) attributes else null)
                // Focus is re-evaluated with the new attributes, and playWhenReady is reapplied
                // with the focus result.
                val playWhenReady = attributesPlayer.getPlayWhenReady()
                val focusState = attributesPlayer.audioFocusManager.updateAudioFocus(playWhenReady, attributesPlayer.getPlaybackState())
                attributesPlayer.updatePlayWhenReady(
                    playWhenReady,
                    focusState,
                    LocalPlayer.playWhenReadyChangeReason(playWhenReady, focusState)
                )
            }
        }
        if (isSessionAvailable) {
            val session = CastContext.getSharedInstance()?.sessionManager?.currentCastSession
            if (session != null) {
                if (enabled) {
                    session.setVolume(savedVolume)
                } else {
                    // Throws when called off the main thread.
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    val api = session.h
                    val volume = if (api != null) {
                        val client = api as com.google.android.gms.cast.h
                        client.h()
                        client.u
                    } else {
                        0.0
                    }
                    savedVolume = volume
                    session.setVolume(0.0)
                }
            }
        }
    }

    fun loadMedia(media: VideoMedia, autoPlay: Boolean, muted: Boolean, loop: Boolean, startPosition: Long) {
        // Loading the same url again while a player exists does nothing, so autoPlay, muted, loop
        // and startPosition from the repeated call are ignored.
        if (currentMedia?.url == media.url && player != null) return
        currentMedia = media
        // The provider runs later, when a view binds, so isSessionAvailable and isLocalOnly are
        // read at that time, not when loadMedia is called. Both view providers get this lambda, so
        // both views share one local player.
        val provider: (PlayerView) -> PlaybackPlayer? = { view ->
            var result: PlaybackPlayer? = player
            if (result == null) {
                val activity = view.context as? PlayerHostActivity
                if (activity != null) {
                    // Removing first keeps the activity listener registered once.
                    activity.removeListener(activityListener)
                    activity.addListener(activityListener)
                }
                val pool = PlayerPool.instance
                val pooled = synchronized(pool.lock) {
                    (pool.items.removeLastOrNull() ?: pool.create()) as PlaybackPlayer
                }
                val localPlayer = pooled as LocalPlayer
                player = localPlayer
                // With a cast session running the new local player stays unselected and does not
                // autoplay, unless the view model is local only.
                if (!isSessionAvailable || isLocalOnly) {
                    switchPlayer(localPlayer)
                }
                if (!isLocalOnly) {
                    val owner = view.context as? TrackerOwner
                    val tracker = owner?.playerTracker()
                    if (tracker != null) {
                        tracker.logDebug("track $localPlayer")
                        val trackerListener = tracker.PlayerEventListener(localPlayer)
                        localPlayer.addListener(trackerListener)
                        tracker.listeners.add(trackerListener)
                    }
                }
                localPlayer.setPlayWhenReady(autoPlay && (!isSessionAvailable || isLocalOnly))
                if (muted) {
                    volumeIcon.set(volumeOffIcon)
                }
                applyVolume(!muted)
                // ExoPlayer repeat modes: 0 is off, 2 repeats all.
                localPlayer.setRepeatMode(if (!loop) 0 else 2)
                try {
                    val source = createMediaSource(view.context, media.url)
                    mediaSource = source
                    localPlayer.verifyApplicationThread()
                    // The source is set with no start index and an unset position, and the seek
                    // that follows applies startPosition.
                    localPlayer.internalPlayer.setMediaSources(
                        Collections.singletonList(source),
                        -1,
                        -9223372036854775807L,
                        true
                    )
                    localPlayer.seekTo(startPosition)
                    localPlayer.prepare()
                } catch (e: PlaybackFailure) {
                    Logger.Forest.error(e)
                    for (listener in playerListeners) {
                        listener.onPlayerError(e)
                    }
                }
                result = pooled
            }
            result
        }
        playerViewProvider.set(provider)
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
        // Every setMedia enables casting again, even after a local-only setup.
        isLocalOnly = false
        sessionListeners.add(sessionListener)
        MainThread.post(CastInitTask(this))
        viewModelListeners.add(viewModelAttachListener)
    }

    fun addPlaybackListener(listener: CastSessionListener) {
        listeners.add(listener)
        // A newly added listener is told the current state at once: cast player selected, or
        // session started.
        if (currentPlayer == castPlayer) {
            listener.onCastPlayerSelected()
        } else if (isSessionAvailable) {
            listener.onSessionStarted()
        }
    }

    fun addStateListener(listener: PlayerStateListener) { playerListeners.add(listener) }
    fun removeStateListener(listener: PlayerStateListener) { playerListeners.remove(listener) }

    @Throws(PlaybackFailure::class)
    private fun createMediaSource(context: Context, url: String): PlayableSource {
        val versionName = try {
            val packageName = context.packageName
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) { "?" }
        val osVersion = Build.VERSION.RELEASE
        val userAgent = "Sample App Android/$versionName (Linux;Android $osVersion) ExoPlayerLib/2.15.0"
        var dataSourceFactory: StreamSource.Factory = DefaultStreamSourceFactory(context, userAgent)
        if (!cacheDisabled) {
            // each url gets a cache that is not yet in use for it
            val mediaCache = synchronized(CachePool.lock) {
                // A url never shares a cache with another player on the same url: the first pooled
                // cache not yet listed for this url is taken, and a new one is created only when
                // every pooled cache is taken.
                var found: MediaCache? = CachePool.caches.firstOrNull { CachePool.cachesByUrl[url]?.contains(it) != true }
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
            val cacheFactory = CachedStreamSource.Factory()
            cacheFactory.cache = mediaCache
            cacheFactory.upstreamFactory = dataSourceFactory
            dataSourceFactory = cacheFactory
        }
        val type = MediaUtil.inferContentType(Uri.parse(url))
        // Any other inferred type fails with a PlaybackFailure carrying code 1000.
        val factory: SourceFactory = when (type) {
            0 -> DashMediaSource.Factory(dataSourceFactory)
            1 -> SsMediaSource.Factory(dataSourceFactory)
            2 -> HlsMediaSource.Factory(dataSourceFactory)
            4 -> ProgressiveSource.Factory(dataSourceFactory, DefaultExtractors())
            else -> throw PlaybackFailure.create(IllegalStateException("unsupported media type: $type from url: $url"), 1000)
        }
        val itemBuilder = PlayableItem.Builder()
        itemBuilder.uri = Uri.parse(url)
        return factory.createMediaSource(itemBuilder.build())
    }

    interface CastSessionListener {
        fun onSessionStarted()
        fun onSessionEnded()
        fun onStateChanged()
        fun onCastPlayerSelected()
    }

    interface ViewModelAttachListener {
        fun onAttach(viewModel: CastPlaybackViewModel)
    }

    class CastVolumeController(@JvmField val castSession: CastSession) : VolumeProviderBase(
        2,
        100,
        (runCatching {
            Preconditions.checkMainThread("Must be called from the main thread.")
            val api = castSession.h
            if (api != null) {
                val client = api as com.google.android.gms.cast.h
                client.h()
                client.u
            } else {
                0.0
            }
        }.getOrDefault(0.2) * 100).roundToInt()
    ) {
        @JvmField val volumeStep = 2

        override fun onIncrease(delta: Int) {
            val current = currentVolume
            // Each step moves the volume by 2 and stays within 0..maxVolume: at 37 one step up
            // gives 39, at 1 one step down gives 0.
            setCurrentVolume((delta * volumeStep + current).coerceIn(0, maxVolume))
            // Failures to reach the session are swallowed; the local value stays changed.
            runCatching { castSession.setVolume(currentVolume.toDouble() / maxVolume) }
        }

        override fun onSetVolume(volume: Int) {
            setCurrentVolume(volume)
            runCatching { castSession.setVolume(volume.toDouble() / maxVolume) }
        }
    }

    class CastMetadataProvider : SessionConnector.MetadataProvider {
        @JvmField var title: String? = null
        @JvmField var subtitle: String = ""
        @JvmField val appName: String = AppConfig.appNameLazy.value as String

        override fun getMediaMetadata(player: PlaybackPlayer): MediaMetadataCompat = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, appName)
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration())
        }.build()
    }

    /**
     * This state is shared by every view model; metadataProvider holds the title of whichever view
     * model cast last.
     */
    companion object {
        @JvmField val viewModelListeners = mutableSetOf<ViewModelAttachListener>()
        @JvmField val sessionListeners = mutableSetOf<SessionAvailabilityListener>()
        @JvmField var isCasting = false
        @JvmField var instance: CastPlaybackViewModel? = null
        @JvmField var mediaSession: MediaSessionCompat? = null
        lateinit var castPlayer: CastPlayer
        @JvmField var mediaSessionConnector: SessionConnector? = null
        @JvmField val metadataProvider = CastMetadataProvider()

        fun startCasting(viewModel: CastPlaybackViewModel) {
            val log = Logger.Forest
            log.tag("Chromecast Debug")
            log.debug("assigning cast player")
            val provider = metadataProvider
            provider.title = viewModel.titleProvider?.invoke()
            provider.subtitle = viewModel.subtitle ?: ""
            // isPlaying is set before switchPlayer because switchPlayer only loads the current
            // media onto the cast player while isPlaying is true; reversing these lines would
            // select the cast player with nothing loaded.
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

/*
 * Tests video playback around CastPlaybackViewModel in Robolectric against a local ContentServer.
 * It covers full-screen playback opened through the navigator or from a page entry, the choice of
 * media source by URL, the hand-over of an inline player to the full-screen activity, progress and
 * mute controls, moving playback to a cast session and back, and posting watch progress. Setup
 * puts in a tracker that records events, sends computation-scheduler work to a TestScheduler that
 * is advanced by hand, and runs main-thread Rx work in place. Teardown releases every view model
 * the tests touched, clears the shared casting flag and resets the Rx plugins.
 */
package dk.tallazo.tv2regionerne.feature_media

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.framework.media.ImageHints
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository.AnalyticsEvent
import dk.tallazo.tv2regionerne.feature_media.ui.fullscreenVideoPlayer.FullScreenVideoActivity
import dk.tallazo.tv2regionerne.feature_media.ui.videoPlayer.CastImageProvider
import dk.tallazo.tv2regionerne.feature_media.ui.videoPlayer.CastOptionsProvider
import dk.tallazo.tv2regionerne.ui.MainActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AnalyticsTracker
import unnamed.CastPlaybackViewModel
import unnamed.FullScreenVideoViewModel
import unnamed.LayoutState
import unnamed.ModulePageFragment
import unnamed.NoOpAction
import unnamed.PlainModuleBinding
import unnamed.PlayerStateListener
import unnamed.RestartPlaybackAction
import unnamed.VideoMedia

@RunWith(RobolectricTestRunner::class)
class VideoPlaybackTest {
    private val server = ContentServer()
    /**
     * Events recorded by the tracker bound in setUp; they are compared as a list, so both order
     * and count matter.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Periodic work on the computation scheduler advances only when the test moves this clock.
     */
    private val ticks = TestScheduler()
    /**
     * Every view model that is created or fetched, so that tearDown can release each player.
     */
    private val viewModels = mutableListOf<CastPlaybackViewModel>()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        // Registers a tracker that records AnalyticsEvents and ignores plain string tracking.
        loadKoinModules(module {
            single<AnalyticsTracker> { object : AnalyticsTracker {
                override fun track(event: AnalyticsEvent) { events += event }

                override fun track(value: String) = Unit
            } }
        })
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        // Trampoline runs main-thread Rx work at once on the calling thread, so that work needs no
        // looper idling.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        viewModels.forEach { it.release(null) }
        // isCasting is shared by all view models, so one test's value must not leak into the next.
        CastPlaybackViewModel.isCasting = false
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A view model with its video bound to a player view, as an inline player binds it. */
    private fun bound(url: String, trackingId: String? = null, startPosition: Long = 0L, muted: Boolean = false) = CastPlaybackViewModel().also {
        viewModels += it
        // The series id is fixed to s1, which the tracking body in the last test expects.
        it.setMedia(VideoMedia(url, trackingId, "s1"), muted = muted, startPosition = startPosition)
        // Calling the provider with a PlayerView gives the view model its player; idling then runs
        // any posted setup.
        it.playerViewProvider.get()!!.invoke(PlayerView(RuntimeEnvironment.getApplication()))
        idle()
    }

    private fun openPlayerIntent(url: String?, isPlaying: Boolean?, playFrom: Int?): Intent {
        // The MainActivity is built only for its navigator; the intent that the navigator starts
        // is returned rather than launched.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // playFrom is given in seconds: the first test passes 30 and expects the player at 30 000
        // ms.
        main.getNavigator().openPlayer(url, null, null, "http://poster/1.jpg", "Nyheder", false, isPlaying, playFrom)
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Reads the playback through the same ViewModelProvider store the activity uses, so the
     * activity's own instance comes back, and records it for release.
     */
    private val FullScreenVideoActivity.playback: CastPlaybackViewModel
        get() = androidx.lifecycle.ViewModelProvider(this, unnamed.KoinViewModelFactory)
            .get(FullScreenVideoViewModel::class.java).castPlayBackViewModel!!.also { if (it !in viewModels) viewModels += it }

    @Test
    @Config(qualifiers = "land")
    fun aVideoOpenedByTheNavigatorPlaysFullScreenFromItsStartPosition() {
        val intent = openPlayerIntent("http://video/news.m3u8", null, 30)
        assertEquals(FullScreenVideoActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(FullScreenVideoActivity::class.java, intent).setup().get()
        idle()
        val playback = activity.playback
        val player = playback.player!!
        // With no cast session, the current player is the local player.
        assertSame(player, playback.currentPlayer)
        assertTrue(playback.mediaSource is HlsMediaSource)
        assertEquals(Uri.parse("http://video/news.m3u8"), player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(30_000L, player.currentPosition)
        assertTrue(player.playWhenReady)
        assertEquals("Nyheder", playback.titleProvider!!.invoke())
        assertEquals(playback.landscapeInitialState, playback.layoutState.get())
    }

    @Test
    fun aPlayVideoEntryPlaysFullScreenWithoutAnActionBarAndAPageCreatedAgainAfterTheEndShowsThePoster() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val end = System.currentTimeMillis() + 10_000
        var page: ModulePageFragment? = null
        // Polls on wall time until the page fragment exists and its page items are not empty.
        while (page?.viewModel?.pageItems?.get().isNullOrEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
            page = main.get().findFragmentManager()?.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) as? ModulePageFragment
        }
        // The adapter position is the header count plus the module's index among the page items,
        // because the headers come first in the list.
        val index = page!!.viewModel.headerItems.get().orEmpty().size + page.viewModel.pageItems.get()!!.indexOfFirst { it.id() == "front-featured" }
        val list = page.requireView().findViewById<RecyclerView>(dk.tallazo.tv2regionerne.R.id.page_list)!!
        list.scrollToPosition(index)
        idle()
        // Clicking the module's first entry starts the full-screen activity; main is then paused,
        // as an activity covered by another would be.
        DataBindingUtil.getBinding<PlainModuleBinding>(list.findViewHolderForAdapterPosition(index)!!.itemView)!!.entries.getChildAt(0).performClick()
        idle()
        main.pause()
        val controller = Robolectric.buildActivity(FullScreenVideoActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        assertNull(controller.get().supportActionBar)
        val playback = controller.get().playback
        val player = playback.player!!
        // The entry's video URL comes from the server's content.
        assertEquals(Uri.parse("http://127.0.0.1/videos/byraad.m3u8"), player.currentMediaItem!!.localConfiguration!!.uri)
        // No video decodes here: the player's report that it ended stands in for it.
        playback.playbackListener.onPlaybackStateChanged(Player.STATE_ENDED)
        // The view model survives recreation, so the completed state stays and the poster shows.
        controller.recreate()
        idle()
        assertSame(playback, controller.get().playback)
        assertEquals(LayoutState.PORTRAIT_COMPLETED, playback.layoutState.get())
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(dk.tallazo.tv2regionerne.R.id.poster)!!.visibility)
        // Finishing before destroying marks the activity as leaving for good, and after that the
        // player is gone.
        controller.get().finish()
        controller.pause().stop().destroy()
        assertNull(playback.player)
        // main was paused earlier, so it is resumed before being taken down.
        main.resume().pause().stop().destroy()
    }

    @Test
    fun theMediaSourceFollowsTheUrlsTypeAndAnUnknownTypeReachesTheListenersAsAnError() {
        // A .mpd URL gives a DASH source.
        assertTrue(bound("http://video/a.mpd").mediaSource is DashMediaSource)
        val errors = mutableListOf<PlaybackException>()
        val playback = CastPlaybackViewModel().also { viewModels += it }
        playback.addStateListener(object : PlayerStateListener {
            override fun onPlaybackStateChanged(state: Int) = Unit

            override fun onPlayerError(error: PlaybackException) { errors += error }

            override fun onIsPlayingChanged(isPlaying: Boolean) = Unit
        })
        // rtsp gets no source here, and the failure surfaces when the player view is supplied.
        playback.setMedia(VideoMedia("rtsp://video/live", null, null))
        playback.playerViewProvider.get()!!.invoke(PlayerView(RuntimeEnvironment.getApplication()))
        // Exactly one error reaches the listener, an ExoPlaybackException with code 1000, and no
        // media source is kept.
        assertEquals(1000, errors.single().errorCode)
        assertTrue(errors.single() is ExoPlaybackException)
        assertNull(playback.mediaSource)
    }

    @Test
    fun theInlinePlayerGoesFullScreenAndGetsItsActionsBackWhenItCloses() {
        val inline = bound("http://video/clip.mp4")
        inline.onFullscreenClick.onClick(View(RuntimeEnvironment.getApplication()))
        assertTrue(inline.isModuleLoaded)
        // Opened with no URL and isPlaying true, the full-screen activity takes over the inline
        // view model instead of making its own.
        val controller = Robolectric.buildActivity(FullScreenVideoActivity::class.java, openPlayerIntent(null, true, null)).setup()
        idle()
        assertSame(inline, controller.get().playback)
        assertTrue(inline.player!!.playWhenReady)
        // Pausing the activity pauses the shared player.
        controller.pause()
        assertFalse(inline.player!!.playWhenReady)
        // While casting, the player that was playing plays again after a recreation.
        CastPlaybackViewModel.isCasting = true
        // Resume, pause and stop come before the state is saved, the order Android follows before
        // a recreation.
        controller.resume().pause().stop()
        val recreated = Robolectric.buildActivity(FullScreenVideoActivity::class.java, controller.intent)
        val state = android.os.Bundle().also { controller.saveInstanceState(it) }
        // Rebuilt from the saved state while casting, the activity plays the player again.
        recreated.setup(state)
        assertTrue(inline.player!!.playWhenReady)
        // Once both activities are destroyed, the second after finish, the inline view model gets
        // its restart and no-op actions back and isModuleLoaded is false; Koin then holds no
        // CastPlaybackViewModel.
        controller.destroy()
        recreated.get().finish()
        recreated.pause().stop().destroy()
        assertTrue(inline.playAction.get() is RestartPlaybackAction)
        assertSame(NoOpAction, inline.stopAction.get())
        assertFalse(inline.isModuleLoaded)
        assertNull(GlobalContext.get().getOrNull<CastPlaybackViewModel>())
    }

    @Test
    fun whilePlayingTheProgressTextsTickEverySecondAndTheMuteToggleSetsTheVolume() {
        val playback = bound("http://video/clip.mp4", startPosition = 65_000L)
        // Calling the listener directly reports that playback started, which starts the ticking.
        playback.playbackListener.onIsPlayingChanged(true)
        // After one tick the start position of 65 000 ms shows as 1:05.
        ticks.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals("1:05", playback.currentTime.get())
        assertEquals("-0:00", playback.remainingTime.get())
        playback.playbackListener.onIsPlayingChanged(false)
        // Once playing stops the text no longer ticks: after a seek to 3 725 000 ms and 5 s more,
        // it still reads 1:05.
        playback.player!!.seekTo(3_725_000L)
        ticks.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals("1:05", playback.currentTime.get())
        // 3725 s is 1 h 2 min 5 s, so an hours field appears only when it is needed, as 1:02:05
        // compared with 1:05.
        assertEquals("1:02:05", playback.formatTime(3725, ""))
        val view = View(RuntimeEnvironment.getApplication())
        // Each tap on mute switches the icon and sets the volume to 0 or back to 1.
        playback.onMuteClick.onClick(view)
        assertSame(playback.volumeOffIcon, playback.volumeIcon.get())
        assertEquals(0f, playback.player!!.volume)
        playback.onMuteClick.onClick(view)
        assertSame(playback.volumeOnIcon, playback.volumeIcon.get())
        assertEquals(1f, playback.player!!.volume)
        // A video loaded muted is unmuted by one tap.
        val muted = bound("http://video/muted.mp4", muted = true)
        assertEquals(0f, muted.player!!.volume)
        muted.onMuteClick.onClick(view)
        assertSame(muted.volumeOnIcon, muted.volumeIcon.get())
        assertEquals(1f, muted.player!!.volume)
    }

    @Test
    fun aPlayingVideoMovesToTheCastSessionAndBackAtItsLastPosition() {
        val playback = bound("http://video/clip.mp4")
        playback.posterImageUrl = "http://poster/2.jpg"
        playback.titleProvider = { "Vejret" }
        playback.playbackListener.onIsPlayingChanged(true)
        playback.player!!.seekTo(42_000L)
        // Stores the position of 42 s, and the cast player is expected to start from it.
        playback.updateProgress()
        // The device's session comes and goes through the listeners that the view models registered.
        CastPlaybackViewModel.sessionListeners.toList().forEach { it.onCastSessionAvailable() }
        CastPlaybackViewModel.sessionListeners.toList().forEach { it.onCastSessionAvailable() }
        val castPlayer = CastPlaybackViewModel.castPlayer
        assertSame(castPlayer, playback.currentPlayer)
        assertEquals(42_000L, castPlayer.currentPosition)
        assertEquals(Uri.parse("http://video/clip.mp4"), castPlayer.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals("Vejret", castPlayer.currentMediaItem!!.mediaMetadata.title)
        assertEquals(listOf(AnalyticsEvent.ChromecastStarted), events)
        // The cast image provider returns the poster URL that was set on the view model.
        val image = CastImageProvider().onPickImage(null, ImageHints(0, 0, 0))
        assertEquals(Uri.parse("http://poster/2.jpg"), image!!.url)
        // The position of 50 s recorded on the cast player is where the local player resumes,
        // still playing, once the session ends.
        castPlayer.seekTo(50_000L)
        playback.updateProgress()
        CastPlaybackViewModel.sessionListeners.toList().forEach { it.onCastSessionUnavailable() }
        assertSame(playback.player, playback.currentPlayer)
        assertEquals(50_000L, playback.player!!.currentPosition)
        assertTrue(playback.player!!.playWhenReady)
        // The cast options carry a fixed receiver application id and a 10 s skip step for the
        // notification controls.
        val options = CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication())
        assertEquals("CC1AD845", options.receiverApplicationId)
        assertEquals(10_000L, options.castMediaOptions!!.notificationOptions!!.skipStepMs)
    }

    @Test
    fun theProgressOfATrackedVideoIsPostedOnce() {
        val playback = bound("http://video/clip.mp4", trackingId = "v1", startPosition = 30_000L)
        // Two updates at the same position lead to one post; watchedAmount is in seconds, so 30
        // 000 ms becomes 30.
        playback.updateProgress()
        playback.updateProgress()
        val body = """{"trackingInfo":[{"videoId":"v1","seriesId":"s1","watchedAmount":30}]}"""
        // Waits up to 10 s for the posted body, then 500 ms more to show that no second post
        // arrives.
        assertEquals(body, server.posted.poll(10, TimeUnit.SECONDS))
        assertNull(server.posted.poll(500, TimeUnit.MILLISECONDS))
    }
}

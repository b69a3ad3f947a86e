/*
 * Robolectric tests of the player page activity against a local content server. They cover the
 * page loading and the error with retry, inline playback and watch-progress posting, drag and back
 * dismissal, picture-in-picture, open-page events that load in place, and launches from the main
 * screen. Pages are started through start or open, which record each controller so tearDown can
 * release its playback. tearDown also clears the event bus handler and restores the
 * picture-in-picture toggle, since both are global. waitFor sleeps in real time between looper
 * idles so that work done on other threads can finish and deliver its result.
 */
package dk.tallazo.tv2regionerne.feature_player_page

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_player_page.ui.PlayerPageActivity
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.ui.MainActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.ActionHandler
import unnamed.FeatureToggles
import unnamed.ModulePageFragment
import unnamed.PlayerFragment
import unnamed.PlayerMetadataItem
import unnamed.PlayerPageEvent
import unnamed.PlayerPageEventBus
import unnamed.VideoMedia

@RunWith(RobolectricTestRunner::class)
class PlayerPageTest {
    private val server = ContentServer()
    /**
     * Holds every page a test starts, so tearDown reaches pages a failing test left behind.
     */
    private val controllers = mutableListOf<ActivityController<PlayerPageActivity>>()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        // A page that never loaded has no fragment or view model, so the safe calls skip it.
        controllers.forEach { it.get().page?.getPlayerViewModel()?.playback?.release(null) }
        PlayerPageEventBus.handler = null
        FeatureToggles.pictureInPictureEnabled.value = true
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Gives up after 10 s of real time. Each round sleeps 10 ms, then runs every task pending on
     * the main looper.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    /** The player page started as the action navigator starts it, for url. */
    private fun start(url: String): ActivityController<PlayerPageActivity> {
        // The page URL goes in under the extra key the page reads it from.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerPageActivity::class.java).putExtra("EXTRA_PAGE_URL", url)
        return Robolectric.buildActivity(PlayerPageActivity::class.java, intent).setup().also { controllers += it }
    }

    /** The player page for url once its entry animation has run and its page has loaded. */
    private fun open(url: String): PlayerPageActivity {
        val activity = start(url).get()
        // 600 ms on the looper clock covers the sheet's entry animation before the load is
        // awaited.
        idleFor(600)
        // Safe calls are used because the fragment or its view model may not exist yet.
        waitFor { activity.page?.getPlayerViewModel()?.state?.get() == State.CONTENT }
        idle()
        return activity
    }

    /**
     * page and sheet share one id: page finds the fragment in that container and sheet finds the
     * container view itself.
     */
    private val PlayerPageActivity.page get() = supportFragmentManager.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) as? PlayerFragment

    private val PlayerPageActivity.sheet get() = findViewById<View>(dk.tallazo.tv2regionerne.shared_entities.R.id.content)!!

    /**
     * Throws until the page has loaded, so it is only used after open or a wait for CONTENT.
     */
    private val PlayerPageActivity.viewModel get() = page!!.getPlayerViewModel()!!

    private fun PlayerPageActivity.view(id: Int) = page!!.requireView().findViewById<View>(id)!!

    private fun touch(view: View, action: Int, y: Float) {
        val now = SystemClock.uptimeMillis()
        // The down time and event time are the same and x is fixed at 10, so only y carries the
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0))
    }

    @Test
    fun thePageSlidesInAndShowsTheVideoMetadataSeriesAndSectionsOrAnErrorWithRetry() {
        // start rather than open, so the sheet's position and the status bar colour are checked
        // before the page loads.
        val activity = start("player/1").get()
        val pageColour = ContextCompat.getColor(activity, R.color.tv2_dark_blue_1)
        // The sheet has slid up from below, and then the status bar took the page's colour.
        // (Under Robolectric an animator runs to its end within a frame, so its timing is not seen.)
        idleFor(600)
        // A translationY of 0 means the sheet is fully up.
        assertEquals(0f, activity.sheet.translationY)
        assertEquals(pageColour, activity.window.statusBarColor)
        waitFor { activity.page?.getPlayerViewModel()?.state?.get() == State.CONTENT }
        idle()
        assertTrue(server.requested.contains("/player/1"))
        val video = activity.view(R.id.castContainer)
        // The video keeps a 16:9 ratio with integer division. For example, a width of 1080 gives
        // 1080 * 9 / 16 = 607.
        assertEquals(video.width * 9 / 16, video.height)
        assertEquals(listOf("metadata", "player-more-list", "player-news-item"), activity.viewModel.items.get()!!.map { it.id() })
        assertEquals("TV2 Fyn Nyheder 19.30", (activity.view(R.id.player_title) as TextView).text.toString())
        assertEquals("12. marts 19.30", (activity.view(R.id.player_air_date) as TextView).text.toString())
        val description = activity.view(R.id.player_description) as TextView
        assertEquals("Aftenens nyheder fra Fyn.", description.text.toString())
        // Tapping the description expands it to the longer text.
        description.performClick()
        idle()
        assertTrue(description.text.startsWith("Aftenens nyheder fra Fyn: vandstanden"))
        assertEquals("TV2 Fyn Nyheder", (activity.view(R.id.player_series_title) as TextView).text.toString())
        val playback = activity.viewModel.playback
        // The video URL ends in .m3u8, so playback builds an HLS source.
        assertTrue(playback.mediaSource is HlsMediaSource)
        assertEquals("http://127.0.0.1/images/60.jpg", playback.posterImageUrl)
        assertFalse(playback.isVideoLive)

        // The server fails only while the second page loads, so the retry after it is reset can
        // succeed.
        server.failing = true
        val failed = start("player/2").get()
        waitFor { failed.page?.getPlayerViewModel()?.state?.get() == State.ERROR }
        server.failing = false
        failed.view(R.id.error_retry).performClick()
        waitFor { failed.viewModel.state.get() == State.CONTENT }
        // The title now comes from the second page's data, which shows that the retry reloaded it.
        assertEquals("Nyheder 18.30", failed.viewModel.playback.titleProvider!!.invoke())
    }

    @Test
    fun theVideoPlaysInlineFromItsStartAndItsWatchProgressIsTracked() {
        val activity = open("player/1")
        val playback = activity.viewModel.playback
        val player = playback.player!!
        // The same player object drives the view on screen and the playback.
        assertSame(player, (activity.view(R.id.player_media) as dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView).playerView.player)
        assertSame(player, playback.currentPlayer)
        assertTrue(player.playWhenReady)
        assertEquals(Uri.parse("http://127.0.0.1/videos/nyheder-1930.m3u8"), player.currentMediaItem!!.localConfiguration!!.uri)
        // Playback resumes at 30_000 ms. The watchedAmount posted below is 30, the same position
        // in whole seconds.
        assertEquals(30_000L, player.currentPosition)
        assertEquals(VideoMedia("http://127.0.0.1/videos/nyheder-1930.m3u8", "v-1930", "series-nyheder"), playback.currentMedia)
        // updateProgress sends the tracking body, and the poll waits up to 10 s for the server to
        // receive it.
        playback.updateProgress()
        assertEquals(
            """{"trackingInfo":[{"videoId":"v-1930","seriesId":"series-nyheder","watchedAmount":30}]}""",
            server.posted.poll(10, TimeUnit.SECONDS)
        )
    }

    @Test
    fun aDragMovesTheSheetAndBackSlidesItDownFromThereBeforeFinishing() {
        val activity = open("player/1")
        val sheet = activity.sheet
        val video = activity.view(R.id.castContainer)
        // A move from y = 10 to y = 110 is a 100 px drag, which the sheet and the activity's drag
        // offset both report.
        touch(video, MotionEvent.ACTION_DOWN, 10f)
        touch(video, MotionEvent.ACTION_MOVE, 110f)
        assertEquals(100f, sheet.translationY)
        assertEquals(100f, activity.currentDragOffset())
        // Back slides the sheet down from there, and the page finishes once it is down.
        activity.onBackPressed()
        // Back starts the slide-down but does not finish the page at once.
        assertFalse(activity.isFinishing)
        idleFor(600)
        assertTrue(activity.isFinishing)
        // The sheet ends a full height down, at translationY == height.
        assertEquals(sheet.height.toFloat(), sheet.translationY)
        // A page opened after this one has gone has a router of its own: an open-page event loads in it.
        controllers.single().pause().stop().destroy()
        val next = open("player/1")
        PlayerPageEventBus.send(PlayerPageEvent.OpenPage("player/2"))
        waitFor { next.viewModel.playback.currentMedia?.trackingId == "v-1830" }
    }

    @Test
    fun leavingWithHomeEntersPictureInPictureWithTheToggleOnAndAClosedPipWindowFinishes() {
        val controller = start("player/1")
        val activity = controller.get()
        idleFor(600)
        waitFor { activity.page?.getPlayerViewModel()?.state?.get() == State.CONTENT }
        // With the toggle off, leaving with home must not enter picture-in-picture.
        FeatureToggles.pictureInPictureEnabled.value = false
        controller.userLeaving()
        assertFalse(activity.isInPictureInPictureMode)
        FeatureToggles.pictureInPictureEnabled.value = true
        controller.userLeaving()
        assertTrue(activity.isInPictureInPictureMode)
        // The mode change is delivered by hand so the page lays itself out for the small window.
        activity.onPictureInPictureModeChanged(true, Configuration())
        idle()
        // Only the video shows in the window.
        assertEquals(View.GONE, activity.view(R.id.player_list).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.castContainer).visibility)
        // Stopping the page and then leaving picture-in-picture is how a closed window arrives,
        // and the page finishes.
        controller.pause().stop()
        activity.onPictureInPictureModeChanged(false, Configuration())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOpenPageEventLoadsAnotherPageInPlaceAndTheCellsHandTheirActionsOn() {
        // The main screen is built first so that actions the page hands on have a screen to start
        // their intents from.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val activity = open("player/1")
        val page = activity.page!!
        val metadata = activity.viewModel.items.get()!!.first() as PlayerMetadataItem
        assertEquals(Action.Share("https://www.tv2fyn.dk/video/nyheder-1930"), metadata.shareAction)
        assertTrue(activity.view(R.id.player_share).hasOnClickListeners())
        // The share tap only has to run without failing, and its result is not checked.
        activity.view(R.id.player_share).performClick()

        PlayerPageEventBus.send(PlayerPageEvent.OpenPage("player/2"))
        waitFor { activity.viewModel.playback.currentMedia?.trackingId == "v-1830" }
        idle()
        // The same fragment instance stays, so the second page was loaded in place.
        assertSame(page, activity.page)
        // The second page's data holds only the metadata item.
        assertEquals(listOf("metadata"), activity.viewModel.items.get()!!.map { it.id() })
        assertEquals("Nyheder 18.30", (activity.view(R.id.player_title) as TextView).text.toString())
        // The series cell hands its action (a document here) to the action handler, which opens it.
        activity.view(R.id.player_series).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertNotNull(opened)
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("http://127.0.0.1/documents/nyheder-program.pdf"), opened.data)
    }

    @Test
    fun fromTheMainScreenAPlayerPageEntryLoadsInTheSameSheetAndTheSheetsPagesOpenInTheMainScreensTab() {
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        // Waits until the main screen has put its tab page in the content container.
        waitFor { main.findFragmentManager()?.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) != null }
        ActionHandler.handleAction(Action.PlayerPage("player/1"))
        // The player page is built from the intent the main screen started for the action.
        val controller = Robolectric.buildActivity(PlayerPageActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { controllers += it }
        val activity = controller.get()
        // A translucent window without an action bar: the main screen beneath is paused, not stopped.
        assertNull(activity.supportActionBar)
        assertTrue(activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false))
        // Only paused, which is what a translucent window over the main screen leads to.
        mainController.pause()
        idleFor(600)
        waitFor { activity.page?.getPlayerViewModel()?.state?.get() == State.CONTENT }
        idle()
        // The series cell's module page opens in the main screen's tab.
        activity.view(R.id.player_series).performClick()
        idle()
        val tabPage = main.findFragmentManager()!!.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content)
        assertTrue(tabPage is ModulePageFragment)
        // The module page gets the series' page URL as its argument.
        assertEquals("pages/news", tabPage!!.requireArguments().getString("arg_page_url"))
        // A playerPage entry of the sections: the system hands code 20's intent to the single-top page on top.
        (activity.view(R.id.player_list) as androidx.recyclerview.widget.RecyclerView).scrollToPosition(1)
        idleFor(100)
        val entries = ArrayList<View>().also { activity.page!!.requireView().findViewsWithText(it, "Nyheder 18.30", View.FIND_VIEWS_WITH_TEXT) }
        (entries.single().parent as View).performClick()
        val next = shadowOf(main).nextStartedActivity
        // The page is single-top, so the intent comes in through newIntent on this activity and no
        // new page is built.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activity.packageManager.getActivityInfo(next.component!!, 0).launchMode)
        controller.newIntent(next)
        waitFor { activity.viewModel.playback.currentMedia?.trackingId == "v-1830" }
        // Back closes the sheet over the main screen.
        activity.onBackPressed()
        idleFor(600)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        // The main screen is resumed before being taken down, because it was left paused.
        mainController.resume().pause().stop().destroy()
    }
}

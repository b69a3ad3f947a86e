/*
 * Robolectric tests of the carousel module. One test binds a CarouselViewModel straight into its
 * data-bound layout; the other finds the carousel on the front page that MainActivity loads from a
 * ContentServer. Time is driven through the main looper: the computation scheduler maps to the
 * Android main thread, and idle steps the looper clock in 50 ms slices. That lets the tests check
 * the pager's auto-paging, touch settling and video playback state at set points. Each test stores
 * its carousel in a field, and tearDown disposes it before resetting the Rx plugins.
 */
package dk.tallazo.tv2regionerne.feature_modules

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.AutoScrollViewPager
import dk.tallazo.tv2regionerne.feature_media.ui.fullscreenVideoPlayer.FullScreenVideoActivity
import dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import dk.tallazo.tv2regionerne.ui.MainActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import unnamed.AutoScrollTabsBinding
import unnamed.CarouselViewModel
import unnamed.ModulePageFragment

@RunWith(RobolectricTestRunner::class)
class CarouselModuleTest {
    /**
     * Each test sets this as soon as it has a carousel, so tearDown disposes it even if a later
     * assertion fails.
     */
    private var carousel: CarouselViewModel? = null

    @Before
    fun setUp() {
        // The videos' watch tracking is built with the server's URL; nothing is sent here.
        System.setProperty(SERVER_URL_PROPERTY, "http://127.0.0.1/")
    }

    @After
    fun tearDown() {
        // Stays null if a test fails before it gets a carousel, hence the safe call.
        carousel?.dispose()
        RxJavaPlugins.reset()
    }

    // A paused Choreographer runs one frame each time the looper idles.
    private fun idle(millis: Long) = repeat((millis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Uses the current uptime for both the down time and the event time, with y fixed at 100 and
     * no meta state.
     */
    private fun touch(view: View, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100f, 0))

    /**
     * An item with a title, a description built from it, an image URL and an optional play action;
     * the other fields are null.
     */
    private fun item(title: String, playAction: Action?) = ModuleBody.Carousel.CarouselItem(
        title, null, "Om $title", Media.Image("http://images/$title.jpg", null), null, playAction, null
    )

    @Test
    fun theCarouselRowPagesByItselfWithADotPerItemAndPlaysTheSelectedVideo() {
        // The pager's timer runs on the computation scheduler; here it waits on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.mainThread() }
        // With the Choreographer paused, frames such as the pager's scroll animation advance only
        // as idle steps the looper.
        ShadowChoreographer.setPaused(true)
        // Only the first item carries a PlayVideo action, so the video should play only while page
        // 0 is shown.
        val body = ModuleBody.Carousel(
            1000,
            listOf(
                item("Nyheder", Action.PlayVideo("http://video/clip.mp4", "Nyheder", null, false, null, null)),
                item("Vejret", null),
                item("Sporten", null),
            ),
        )
        // The carousel is built outside any page here, so its module id is set by hand.
        val carousel = CarouselViewModel(body, Style(Theme.LIGHT)).also { it.moduleId = "carousel-1" }
        this.carousel = carousel
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The layout id comes from the view model, so the binding stays generic until it is cast
        // to AutoScrollTabsBinding below.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, carousel.getLayoutId(), content, false)
        binding.setVariable(6, carousel)
        binding.executePendingBindings()
        activity.setContentView(binding.root)
        // 200 ms idles four frames so the bindings, the first page and the start of playback can
        // settle.
        idle(200)

        val row = binding as AutoScrollTabsBinding
        // A light carousel shows its dots above the pages.
        assertEquals(View.VISIBLE, row.topTabs.visibility)
        assertEquals(View.GONE, row.bottomTabs.visibility)
        assertEquals(3, row.topTabs.tabCount)
        // Item 0 has playback because its item carries a PlayVideo action; it is shown first, so
        // it plays.
        val video = carousel.items[0].mediaViewModel.playback!!
        assertTrue(video.player!!.playWhenReady)

        // The carousel's pause and resume reach playWhenReady of the shown item's video directly.
        carousel.pause()
        assertFalse(video.player!!.playWhenReady)
        carousel.resume()
        assertTrue(video.player!!.playWhenReady)

        // The user's drag pauses the video; let go, the page settles back and it plays on.
        touch(row.pager, MotionEvent.ACTION_DOWN, 200f)
        touch(row.pager, MotionEvent.ACTION_MOVE, 170f)
        touch(row.pager, MotionEvent.ACTION_MOVE, 140f)
        assertFalse(video.player!!.playWhenReady)
        touch(row.pager, MotionEvent.ACTION_UP, 140f)
        idle(500)
        assertEquals(0, row.pager.currentItem)
        assertTrue(video.player!!.playWhenReady)

        // Every scrollIntervalMillis the next page comes, its dot is selected and the video stops.
        idle(1400)
        assertEquals(1, row.pager.currentItem)
        assertEquals(1, row.topTabs.selectedTabPosition)
        assertFalse(video.player!!.playWhenReady)
        idle(1400)
        assertEquals(2, row.pager.currentItem)
        // Past the last page the first comes again, and its video plays.
        idle(1400)
        assertEquals(0, row.pager.currentItem)
        assertEquals(0, row.topTabs.selectedTabPosition)
        assertTrue(video.player!!.playWhenReady)
    }

    @Test
    fun aCarouselVideoGoesFullScreenFromItsButtonAndComesBackToTheMainScreen() {
        // This test starts its own server and stops it in finally, so a failed assertion cannot
        // leave it running.
        val server = ContentServer().apply { start() }
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.mainThread() }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            var page: ModulePageFragment? = null
            // The same polling as waitFor in the page tests: up to 10 s, idling the main looper
            // every 10 ms, until the content fragment has items.
            val end = System.currentTimeMillis() + 10_000
            while (page?.viewModel?.pageItems?.get().isNullOrEmpty()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
                page = main.get().findFragmentManager()?.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) as? ModulePageFragment
            }
            val carousel = page!!.viewModel.pageItems.get()!!.first { it is CarouselViewModel } as CarouselViewModel
            this.carousel = carousel
            // The carousel pages on by itself to its second item, which plays its video inline.
            idle(6500)
            val pager = page.requireView().findViewById<AutoScrollViewPager>(R.id.pager)!!.binding.viewPager
            assertEquals(1, pager.currentItem)
            // The ViewPager2's first child is its RecyclerView, and holder 1 holds the page now
            // shown.
            val mediaView = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<MediaView>(R.id.media)!!
            val inline = carousel.items[1].mediaViewModel.playback!!
            val player = inline.player!!
            // The inline view shows the very player object that the item's view model owns.
            assertSame(player, mediaView.playerView.player)
            assertTrue(player.playWhenReady)
            // Seeking to 5 s lets the full-screen check below confirm that the position is kept.
            player.seekTo(5_000L)
            // No video decodes here: the player's report that it plays stands in for it.
            inline.playbackListener.onIsPlayingChanged(true)

            // The click starts an activity. It is built here from the intent that the main
            // activity recorded, after the main activity is paused.
            mediaView.fullScreenButton.performClick()
            main.pause()
            val fullScreen = Robolectric.buildActivity(FullScreenVideoActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
            idle(50)
            // Full screen takes over the same player at the same 5000 ms position, still playing,
            // instead of restarting it.
            assertSame(player, fullScreen.get().findViewById<PlayerView>(R.id.exoplayer_view)!!.player)
            assertEquals(5_000L, player.currentPosition)
            assertTrue(player.playWhenReady)

            // Closed, it hands the video back: the inline view draws it again and the next play restarts it.
            fullScreen.get().finish()
            // Steps follow a return from full screen: the full-screen activity pauses, main
            // resumes, then the full-screen activity is stopped and destroyed.
            fullScreen.pause()
            main.resume()
            fullScreen.stop().destroy()
            // A registered surface callback on the inline view shows that it draws the player's
            // output again.
            val surface = mediaView.playerView.videoSurfaceView as SurfaceView
            assertFalse(shadowOf(surface).fakeSurfaceHolder.callbacks.isEmpty())
            // Pausing and resuming main again restarts the video from 0, still set to play.
            main.pause().resume()
            assertEquals(0L, player.currentPosition)
            assertTrue(player.playWhenReady)
            // Main is torn down before finally stops the server.
            main.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }
}

/*
 * Robolectric tests of the TV details pages, TvSeriesFragment and NewsBroadcastFragment, hosted in
 * MainActivity and fed by a local ContentServer. Each page goes into the content container with a
 * page_path argument and is then read through its binding: header texts, tabs, and a pager whose
 * pages are lists of TvVideoItem. The tests cover per-tab video lists, the actions handed on by
 * play, share and a video tap, and the error state with retry. Every activity's controller is kept
 * so teardown can destroy the ones still alive.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository.AnalyticsEvent
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import unnamed.NewsBroadcastFragment
import unnamed.PageClickListener
import unnamed.TvDetailsPageFragment
import unnamed.TvSeriesFragment
import unnamed.TvVideoItem

@RunWith(RobolectricTestRunner::class)
class TvDetailsPageTest {
    private val server = ContentServer()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * Sleeps 10 ms of real time for background work, then moves the main looper 20 ms so posted UI
     * work runs. Fails after 10 seconds of wall-clock time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Builds MainActivity, records its controller and waits until a fragment fills the content
     * container.
     */
    private fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        waitFor { activity.findFragmentManager()?.findFragmentById(CONTENT) != null }
        return activity
    }

    /** A page opened as code 20 opens it: put into the selected tab's page, once it has loaded. */
    private fun <F : TvDetailsPageFragment> open(activity: MainActivity, page: F, path: String): F {
        page.arguments = bundleOf("page_path" to path)
        activity.findFragmentManager()!!.beginTransaction().replace(CONTENT, page as Fragment).addToBackStack(null).commit()
        // Waits for any state but LOADING, so it returns on ERROR as well as CONTENT. The
        // failing-load test relies on this.
        waitFor { page.isResumed && page.viewModel.viewState.get() != State.LOADING }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return page
    }

    /**
     * Throws if the page has no binding.
     */
    private val TvDetailsPageFragment.views get() = binding!!

    /**
     * Reads each tab's text in tab order.
     */
    private fun TvDetailsPageFragment.tabTitles() = (0 until views.tabs.tabCount).map { views.tabs.getTabAt(it)!!.text.toString() }

    /** The titles of the videos of the pager's page, the first of them shown at its top. */
    private fun TvDetailsPageFragment.videosOfPage(index: Int): List<String> {
        // The pager's first child is the RecyclerView holding its pages. The wait lasts until page
        // index has a view holder, that is, until that page is laid out.
        val pages = views.pager.getChildAt(0) as RecyclerView
        waitFor { pages.findViewHolderForAdapterPosition(index) != null }
        val list = pages.findViewHolderForAdapterPosition(index)!!.itemView as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BindingRecyclerViewAdapter<TvVideoItem>
        // Titles come from the adapter's items rather than its child views, so videos laid out off
        // screen count too.
        val titles = (0 until adapter.itemCount).map { adapter.getAdapterItem(it).video.title }
        // For a non-empty page, the first child view must show the first title. An empty page
        // skips that check.
        if (titles.isNotEmpty()) {
            waitFor { list.childCount > 0 }
            assertEquals(titles[0], list.getChildAt(0).findViewById<TextView>(R.id.video_title)!!.text.toString())
        }
        return titles
    }

    @Test
    fun aSeriesShowsItsHeaderAndASeasonATabAndABroadcastItsPages() {
        val activity = mainActivity()
        val series = open(activity, TvSeriesFragment(), "tv/series/1")
        // Series 1 has a description, resume progress 0.4 and two seasons, and its second season's
        // page is empty.
        assertEquals(State.CONTENT, series.viewModel.viewState.get())
        assertEquals("Fynske landsbyer", series.views.title.text.toString())
        assertEquals("Fynske landsbyer", series.views.toolbar.title.toString())
        assertEquals("En rejse gennem de fynske landsbyer og menneskene, der bor i dem.", series.views.description.props!!.text)
        assertEquals(View.VISIBLE, series.views.play.visibility)
        assertEquals("Del", series.views.share.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(0.4f, series.views.resume.progress)
        assertEquals(listOf("Sæson 1", "Sæson 2"), series.tabTitles())
        assertEquals(listOf("Afsnit 1", "Afsnit 2", "Bag om serien"), series.videosOfPage(0))
        series.views.tabs.getTabAt(1)!!.select()
        assertEquals(listOf<String>(), series.videosOfPage(1))

        // Series 2 has one season, and its description and resume bar are hidden.
        val plain = open(activity, TvSeriesFragment(), "tv/series/2")
        assertEquals(listOf("Sæson 1"), plain.tabTitles())
        assertEquals(View.GONE, plain.views.description.visibility)
        assertEquals(View.GONE, plain.views.resume.visibility)
        // Without a badge the image gets an overlay drawable.
        assertEquals("drawable", activity.resources.getResourceTypeName(plain.viewModel.imageOverlayRes.get()!!))

        // A broadcast page uses the same binding, with day tabs in place of seasons.
        val broadcast = open(activity, NewsBroadcastFragment(), "tv/broadcast/1")
        assertEquals("TV Fyn Nyheder", broadcast.views.title.text.toString())
        assertEquals(listOf("I dag", "I går"), broadcast.tabTitles())
        assertEquals(listOf("Nyheder 18.30", "Nyheder 12.00"), broadcast.videosOfPage(0))
    }

    @Test
    fun switchingTabsShowsTheirVideosAndVideoPlayAndShareHandTheirActionsOn() {
        val activity = mainActivity()
        val broadcast = open(activity, NewsBroadcastFragment(), "tv/broadcast/1")
        broadcast.views.tabs.getTabAt(1)!!.select()
        // Selecting the tab moves the pager, so the test waits for currentItem before reading page
        // 1.
        waitFor { broadcast.views.pager.currentItem == 1 }
        assertEquals(listOf("Nyheder 19.30"), broadcast.videosOfPage(1))

        val list = (broadcast.views.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        // Tapping the video starts an ACTION_VIEW intent with its URL, which the shadow activity
        // records instead of launching it.
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://tv.example/nyheder/19-30.pdf", opened.dataString)

        // Play and share hand the page's play action and a share of its URL to ActionHandler.
        val play = shadowOf(broadcast.views.play).onClickListener as PageClickListener
        assertEquals(Action.PlayVideo("https://video.example/live.m3u8", null, null, true, null, null), play.action)
        val share = shadowOf(broadcast.views.share).onClickListener as PageClickListener
        // The share listener is the same instance the view model exposes as
        // secondaryClickListener.
        assertSame(broadcast.viewModel.secondaryClickListener.get(), share)
        assertEquals(Action.Share("https://tv.example/nyheder"), share.action)
        broadcast.views.play.performClick()
        broadcast.views.share.performClick()
    }

    @Test
    fun aPageThatFailsShowsTheErrorWhoseRetryLoadsIt() {
        val activity = mainActivity()
        server.failing = true
        val series = open(activity, TvSeriesFragment(), "tv/series/1")
        assertEquals(State.ERROR, series.viewModel.viewState.get())
        // A failed load sends the error event; the load that succeeds sends none.
        val errors = mutableListOf<Throwable>()
        // Set after the first failure, so only later loads are counted. The lambda must return an
        // AnalyticsEvent, and any event will do.
        series.viewModel.onErrorAnalyticsEvent = { errors += it; AnalyticsEvent.TabSelected("error") }
        series.requireView().findViewById<View>(R.id.error_retry)!!.performClick()
        // Waits for the failed retry's event before the server recovers.
        waitFor { errors.isNotEmpty() }
        server.failing = false
        series.requireView().findViewById<View>(R.id.error_retry)!!.performClick()
        waitFor { series.viewModel.viewState.get() == State.CONTENT }
        assertEquals(1, errors.size)
        // The idle lets the binding show the loaded header and tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("Fynske landsbyer", series.views.title.text.toString())
        assertEquals(listOf("Sæson 1", "Sæson 2"), series.tabTitles())
    }

    private companion object {
        val CONTENT = dk.tallazo.tv2regionerne.shared_entities.R.id.content
    }
}

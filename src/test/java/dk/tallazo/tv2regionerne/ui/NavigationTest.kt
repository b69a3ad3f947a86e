/*
 * Robolectric tests that ActionHandler.handleAction sends each Action, on a started MainActivity,
 * to the right place: a fragment in the content container, a started intent, a dialog or an error
 * log. They also check that taps on front-page entries and the header search bar do the same.
 * Setup binds a recording AnalyticsTracker and points SERVER_URL_PROPERTY at a fresh
 * ContentServer. start returns only once the root ModulePageFragment has page items, so every test
 * begins on a loaded page. open handles an action, drains the main looper and gives back whatever
 * page then fills the container.
 */
package dk.tallazo.tv2regionerne.ui

import android.content.Intent
import android.os.Looper
import android.util.Log
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.views.SearchBar
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository.AnalyticsEvent
import dk.tallazo.tv2regionerne.feature_media.ui.fullscreenVideoPlayer.FullScreenVideoActivity
import dk.tallazo.tv2regionerne.feature_player_page.ui.PlayerPageActivity
import dk.tallazo.tv2regionerne.feature_web_page.ui.WebPageActivity
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import timber.log.Timber
import unnamed.ActionHandler
import unnamed.AnalyticsTracker
import unnamed.ArticleFragment
import unnamed.InfoDialogFragment
import unnamed.ModulePageFragment
import unnamed.NewsBroadcastFragment
import unnamed.PlainModuleBinding
import unnamed.PlainModuleEntryBinding
import unnamed.SearchFragment
import unnamed.SeriesListFragment
import unnamed.SettingsFragment
import unnamed.ThemeManager
import unnamed.TvSeriesFragment

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * JUnit makes a new instance per test, so each test starts and stops its own server.
     */
    private val server = ContentServer()
    /**
     * Events the app tracks, in order; String values passed to track are dropped.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Each activity's controller, so tearDown can destroy those still alive.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        server.start()
        // Set before any activity is built, so the app can find this test's server.
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        loadKoinModules(module {
            single<AnalyticsTracker> { object : AnalyticsTracker {
                override fun track(event: AnalyticsEvent) { events += event }

                override fun track(value: String) = Unit
            } }
        })
    }

    @After
    fun tearDown() {
        // Destroys only activities not already destroyed, then stops the server.
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            // idleFor moves the paused main looper's clock ahead 20 ms each round, so tasks posted
            // with a delay also come due; after 10_000 ms of wall time the test fails with "timed
            // out".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()
        // Waits for the root page's items, not just the activity, so taps and actions have a
        // loaded page to work on.
        waitFor { (page(activity) as? ModulePageFragment)?.viewModel?.pageItems?.get()?.isNotEmpty() == true }
        return activity
    }

    /**
     * The fragment in the content container of the manager that findFragmentManager returns, or
     * null when there is no manager or no fragment.
     */
    private fun page(activity: MainActivity): Fragment? =
        activity.findFragmentManager()?.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content)

    private fun open(activity: MainActivity, action: Action): Fragment? {
        // The looper is drained after the call, so any fragment transaction the action committed
        // has run before page is read.
        ActionHandler.handleAction(action)
        shadowOf(Looper.getMainLooper()).idle()
        return page(activity)
    }

    @Test
    fun pageActionsOpenTheirScreensInTheSelectedTabInTheirThemeAndBackReturns() {
        val activity = start()
        // Kept to check that popping the whole back stack returns this same fragment object.
        val root = page(activity)
        assertEquals(Theme.LIGHT, ThemeManager.currentTheme.get())
        // A ModulePage action with DARK must open a ModulePageFragment for its URL and switch the
        // current theme to DARK.
        val news = open(activity, Action.ModulePage("pages/news", Theme.DARK))
        assertTrue(news is ModulePageFragment)
        assertEquals("pages/news", news!!.requireArguments().getString("arg_page_url"))
        assertEquals(Theme.DARK, ThemeManager.currentTheme.get())
        // An Article opened on top of it must leave the theme at DARK.
        assertEquals("articles/1", open(activity, Action.Article("articles/1"))!!.requireArguments().getString("arg_article_path"))
        assertEquals(Theme.DARK, ThemeManager.currentTheme.get())
        assertTrue(open(activity, Action.TvSeries(null, "tv/series/1")) is TvSeriesFragment)
        assertTrue(open(activity, Action.NewsBroadcast("tv/broadcast/1")) is NewsBroadcastFragment)
        assertEquals("series/all", open(activity, Action.SeriesList("series/all"))!!.requireArguments().getString("page_url"))
        assertTrue(open(activity, Action.Settings) is SettingsFragment)
        assertTrue(open(activity, Action.StartSearch(null)) is SearchFragment)
        // Back pops only the SearchFragment, leaving the SettingsFragment under it.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page(activity) is SettingsFragment)
        // Popping inclusively with a null name empties the back stack, which must bring back the
        // root page and its LIGHT theme.
        activity.findFragmentManager()!!.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(root, page(activity))
        assertEquals(Theme.LIGHT, ThemeManager.currentTheme.get())
    }

    @Test
    fun activityActionsStartTheIntentsThatCode20Builds() {
        val activity = start()
        // nextStartedActivity removes and returns the oldest started intent, so each call reads
        // the intent of the action handled just before it.
        val started = { shadowOf(activity).nextStartedActivity }
        ActionHandler.handleAction(Action.PlayerPage("player/1"))
        assertEquals(PlayerPageActivity::class.java.name, started().component!!.className)
        // The last argument, 30, must come out as the EXTRA_PLAY_FROM extra, and a VideoPlay event
        // must be tracked with this title and URL.
        ActionHandler.handleAction(Action.PlayVideo("http://video/a.m3u8", "Vejret", null, false, null, 30))
        val video = started()
        assertEquals(FullScreenVideoActivity::class.java.name, video.component!!.className)
        assertEquals(30, video.getIntExtra("EXTRA_PLAY_FROM", 0))
        assertTrue(events.contains(AnalyticsEvent.VideoPlay(AnalyticsEvent.VideoPlay.Params("Vejret", "http://video/a.m3u8", false, false))))
        ActionHandler.handleAction(Action.PlayFullScreenVideo(null, true))
        assertTrue(started().getBooleanExtra("extra_video_is_playing", false))
        // With true, the URL opens in WebPageActivity; with false, it goes out as an ACTION_VIEW
        // intent.
        ActionHandler.handleAction(Action.WebView("https://example.com/", true))
        assertEquals(WebPageActivity::class.java.name, started().component!!.className)
        ActionHandler.handleAction(Action.WebView("https://example.com/", false))
        assertEquals(Intent.ACTION_VIEW, started().action)
        // Share starts a chooser whose wrapped intent carries the URL as EXTRA_TEXT.
        ActionHandler.handleAction(Action.Share("https://example.com/share"))
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://example.com/share", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        ActionHandler.handleAction(Action.AppLink("https://example.com/app"))
        assertEquals("https://example.com/app", started().dataString)
    }

    @Test
    fun theFrontPagesWebViewBrowserTvSeriesAndSeriesListEntriesOpenTheirScreensOnATap() {
        val activity = start()
        // The page's entries as the user scrolls to them: a page opened in the tab replaces the root page's view.
        fun tap(title: String) {
            val root = page(activity) as ModulePageFragment
            // Adapter positions count header rows first, so the row's index is found in header
            // items followed by page items.
            val rows = root.viewModel.headerItems.get().orEmpty() + root.viewModel.pageItems.get()!!
            val index = rows.indexOfFirst { it.id() == "front-horizontal-list" }
            val list = root.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(dk.tallazo.tv2regionerne.R.id.page_list)!!
            // The row may be off screen, so the list scrolls to it and waits until a view holder
            // is laid out at that position.
            list.scrollToPosition(index)
            waitFor { list.findViewHolderForAdapterPosition(index) != null }
            val entries = DataBindingUtil.getBinding<PlainModuleBinding>(list.findViewHolderForAdapterPosition(index)!!.itemView)!!.entries
            // single() fails the test unless exactly one entry of the row has this title.
            entries.children.single { DataBindingUtil.getBinding<PlainModuleEntryBinding>(it)!!.title.text == title }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val started = { shadowOf(activity).nextStartedActivity }

        // "Sendeplan" must start WebPageActivity with its URL in extra_url.
        tap("Sendeplan")
        val web = started()
        assertEquals(WebPageActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/sendeplan", web.getStringExtra("extra_url"))
        tap("Programmer på nettet")
        assertEquals(Intent.ACTION_VIEW, started().action)
        tap("Alle afsnit af Fynske landsbyer")
        assertEquals("tv/series/1", (page(activity) as TvSeriesFragment).requireArguments().getString("page_path"))
        // tap reads the root ModulePageFragment, so back must leave the series page before the
        // next tap.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        tap("Alle programmer A-Z")
        assertEquals("series/all", (page(activity) as SeriesListFragment).requireArguments().getString("page_url"))
    }

    @Test
    fun infoShowsItsDialogInTheCurrentTheme() {
        val activity = start()
        // The dialog must be given the theme that is current when the action is handled.
        ActionHandler.handleAction(Action.Info("Titel", null, "Tekst"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<InfoDialogFragment>().single()
        assertEquals(ThemeManager.currentTheme.get(), dialog.requireArguments().getSerializable("theme"))
        // OnboardingMyNews must add a dialog fragment of another class.
        ActionHandler.handleAction(Action.OnboardingMyNews)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is DialogFragment && it !is InfoDialogFragment })
    }

    @Test
    fun anUnknownActionIsLoggedAndOpensNothing() {
        val activity = start()
        // Throwables of ERROR-priority Timber logs; the unknown action must log exactly one.
        val errors = mutableListOf<Throwable?>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) errors += t
            }
        })
        val before = page(activity)
        open(activity, Action.Unknown)
        // Nothing may change: the same page stays in the container and no activity is started.
        assertSame(before, page(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Action is unknown.", errors.single()!!.message)
    }

    @Test
    fun aTapOnThePageHeadersSearchBarOpensSearch() {
        val activity = start()
        // On a freshly loaded page the list is at the top, so its first child view is the header
        // row with the search bar.
        val list = page(activity)!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(dk.tallazo.tv2regionerne.R.id.page_list)!!
        val search = list.getChildAt(0).findViewById<SearchBar>(dk.tallazo.tv2regionerne.R.id.header_search)!!
        // The search bar's tap listener is called directly, with the bar as the clicked view.
        search.tapListener!!.onClick(search)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page(activity) is SearchFragment)
    }
}

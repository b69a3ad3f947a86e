/*
 * Robolectric tests that load module pages from a local ContentServer and check what each page
 * fetches and shows. Each test starts the server, points the app at it through
 * SERVER_URL_PROPERTY, and swaps Rx's computation scheduler for a TestScheduler, so timed work
 * runs only when a test advances it. A page is opened either by MainActivity or alone in a bare
 * AppCompatActivity through open. The tests then poll the view model's observable fields with
 * waitFor, which also runs the main looper so work posted from other threads can land. tearDown
 * resets the Rx plugins before it stops the server.
 */
package dk.tallazo.tv2regionerne.feature_module_page

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.ui.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.CarouselViewModel
import unnamed.AppResources
import unnamed.BaseViewModel
import unnamed.FooterItem
import unnamed.ModulePageFragment
import unnamed.OnboardingItem
import unnamed.SettingsItem
import unnamed.ModulesItem
import unnamed.ThemeColors

@RunWith(RobolectricTestRunner::class)
class ModulePageTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and scheduler.
     */
    private val server = ContentServer()
    /**
     * Installed as the computation scheduler in setUp; its clock moves only through advanceTimeBy,
     * and queued work also runs on triggerActions.
     */
    private val ticks = TestScheduler()

    @Before
    fun setUp() {
        server.start()
        // Set before any activity or page is built, so the tests can read the app's requests from
        // server.requested.
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        // Every lookup of the computation scheduler now returns ticks, so the auto-update timer in
        // the five-minute test waits for that test to move the clock.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
    }

    @After
    fun tearDown() {
        // Reset first so no later test inherits the TestScheduler handler.
        RxJavaPlugins.reset()
        server.stop()
    }

    /**
     * Polls every 10 ms for up to 10 seconds and fails with "timed out" after that. The condition
     * is checked before the first sleep, so a condition that is already true returns at once. Each
     * round idles the main looper so results posted from background threads reach the view model.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Controller of the latest activity built by open; each call replaces it, and the pause test
     * drives that activity's lifecycle through it.
     */
    private var host: ActivityController<AppCompatActivity>? = null

    /** A module page for url, shown in an activity of its own, once its first load has ended. */
    private fun open(url: String): ModulePageFragment {
        // setup() takes the activity to resumed, so commitNow below starts the fragment right
        // away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { host = it }.get()
        val page = ModulePageFragment().apply { arguments = bundleOf(ModulePageFragment.ARG_PAGE_URL to url) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits only for viewState to leave null and LOADING; the state it reached is not checked
        // here, so callers assert CONTENT, ERROR or ALTERNATE themselves.
        waitFor { page.viewModel.viewState.get().let { it != null && it != State.LOADING } }
        return page
    }

    /**
     * Ids of the page's current items in list order; throws if pageItems is still null.
     */
    private val ModulePageFragment.ids get() = viewModel.pageItems.get()!!.map { it.id() }

    private val ModulePageFragment.list get() = requireView().findViewById<RecyclerView>(R.id.page_list)!!

    /**
     * Compares by identity, so a reload counts as soon as a new list object is set, even if its
     * contents are equal.
     */
    private fun ModulePageFragment.waitForReload() {
        val before = viewModel.pageItems.get()
        waitFor { viewModel.pageItems.get() !== before }
    }

    @Test
    fun theSelectedTabShowsItsPageSectionsInBreakpointOrderWithoutUnknownModules() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity opens the front page itself; the wait ends once the fragment in the content
        // container exists and has items.
        waitFor { (activity.findFragmentManager()?.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) as? ModulePageFragment)?.viewModel?.pageItems?.get()?.isNotEmpty() == true }
        val page = activity.findFragmentManager()!!.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) as ModulePageFragment
        assertTrue(server.requested.contains("/pages/front"))
        // Ids must match exactly and in this order, with footer last. The adapter adds two rows
        // for the header and banner, so these 18 ids give 20 adapter items.
        assertEquals(
            listOf("front-carousel", "front-ticker-1", "front-hero", "front-featured", "front-news-list-item", "front-banner",
                "front-video-clip", "front-horizontal-list", "front-horizontal-media-grid", "front-vertical-media-grid",
                "front-mynews-onboarding", "front-app-link", "front-sections", "front-vertical-sections", "front-theme-list",
                "front-bubbles", "front-web-docs", "footer"),
            page.ids
        )
        // The header and the banner stand above the rows.
        assertEquals(page.ids.size + 2, page.list.adapter!!.itemCount)
    }

    @Test
    fun aPageShowsItsThemesBackgroundWithItsRowsInItsTextColourAndFollowsTheTheme() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Looks the fragment up again on each call, because switching tabs swaps the fragment in
        // the content container.
        val shown = { activity.findFragmentManager()?.findFragmentById(dk.tallazo.tv2regionerne.shared_entities.R.id.content) as? ModulePageFragment }
        waitFor { shown()?.viewModel?.pageItems?.get()?.isNotEmpty() == true }
        val front = shown()!!
        // Assumes the page's root background is a plain ColorDrawable; any other drawable makes
        // the cast throw.
        val background = { page: ModulePageFragment -> (page.requireView().background as ColorDrawable).color }
        assertEquals(ThemeColors.getThemeColor(Theme.LIGHT), background(front))
        // The news tab is dark: its page turns dark, with light rows.
        activity.binding.tabs.getTabAt(1)!!.select()
        // Waits for a different fragment instance that has items, because the front page already
        // has items and would end the wait at once.
        waitFor { shown().let { it != null && it !== front && it.viewModel.pageItems.get()?.isNotEmpty() == true } }
        // An extra idle lets posted view updates, such as the background and row text colours, run
        // after the items arrive.
        shadowOf(Looper.getMainLooper()).idle()
        val news = shown()!!
        assertEquals(ThemeColors.getThemeColor(Theme.DARK), background(news))
        assertEquals(ThemeColors.resolveBaseColor(Theme.DARK), news.requireView().findViewById<TextView>(R.id.header_first)!!.currentTextColor)
        activity.binding.tabs.getTabAt(0)!!.select()
        // Returning to tab 0 must bring back the same front fragment object, which must then turn
        // light again.
        waitFor { shown() === front }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ThemeColors.getThemeColor(Theme.LIGHT), background(front))
    }

    @Test
    fun aPageThatFailsShowsTheErrorAndItsRetryLoadsItOnceTheServerAnswers() {
        // With the server failing, open returns once loading ends, and here the state it ends in
        // is ERROR.
        server.failing = true
        val page = open("pages/news")
        assertEquals(State.ERROR, page.viewModel.viewState.get())
        server.failing = false
        // failing was cleared just before, so the reload started by the retry button gets a normal
        // answer.
        page.requireView().findViewById<View>(R.id.error_retry)!!.performClick()
        waitFor { page.viewModel.viewState.get() == State.CONTENT }
        assertEquals(listOf("news-featured", "news-list-item", "news-weather-list"), page.ids)
    }

    @Test
    fun pullToRefreshReloadsThePage() {
        val page = open("pages/tv")
        // Cleared so the poll below sees only the request made by the refresh.
        server.requested.clear()
        page.viewModel.onRefreshListener.onRefresh()
        // isRefreshing turns true as soon as onRefresh is called, before any response arrives.
        assertEquals(true, page.viewModel.isRefreshing.get())
        page.waitForReload()
        // poll takes the head of the queue, so the refresh's request must be the first one made
        // after the clear.
        assertEquals("/pages/tv", server.requested.poll())
        assertEquals(false, page.viewModel.isRefreshing.get())
    }

    @Test
    fun scrollingNearTheEndLoadsTheNextPageAndAFailedOneResetsTheFooter() {
        val page = open("pages/front")
        // The footer is the last item; its state field follows the next-page load.
        val footer = page.viewModel.pageItems.get()!!.last() as FooterItem
        server.failing = true
        // A 10 px downward scroll while the footer is in the list starts the next-page request,
        // which fails because the server is failing.
        page.viewModel.scrollListener.onScrolled(page.list, 0, 10)
        // The footer state is -2 right after the scroll and goes back to 0 once the failed request
        // ends, which lets a later scroll try again.
        assertEquals(-2, footer.state.get())
        waitFor { footer.state.get() == 0 }
        server.failing = false
        page.viewModel.scrollListener.onScrolled(page.list, 0, 10)
        page.waitForReload()
        // The second page's rows are appended after the first page's, and the footer is removed,
        // so no further page is expected.
        assertEquals(listOf("front2-horizontal-list", "front2-ticker-1"), page.ids.takeLast(2))
        assertFalse(page.viewModel.pageItems.get()!!.any { it is FooterItem })
    }

    @Test
    fun anAutoUpdatingPageReloadsEveryFiveMinutesAndWaitsWhileScrolledDown() {
        val page = open("pages/front")
        val shown = page.viewModel.pageItems.get()
        // Each poll calls triggerActions so work queued on ticks at the current virtual time also
        // runs; the loop ends once a new item list is set.
        ticks.advanceTimeBy(5, TimeUnit.MINUTES)
        waitFor { ticks.triggerActions(); page.viewModel.pageItems.get() !== shown }
        // Once the list is scrolled to its last row, the next five-minute tick must not replace
        // the list: loadingEvent turns true and the same list object stays.
        page.list.scrollToPosition(page.ids.size - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val before = page.viewModel.pageItems.get()
        ticks.advanceTimeBy(5, TimeUnit.MINUTES)
        waitFor { ticks.triggerActions(); page.viewModel.loadingEvent.value == true }
        assertSame(before, page.viewModel.pageItems.get())
        page.list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Back at the top, an upward scroll applies the held reload inside onScrolled itself: a
        // new list, loadingEvent false and no modulePageResult left over.
        page.viewModel.scrollListener.onScrolled(page.list, 0, -10)
        assertNotSame(before, page.viewModel.pageItems.get())
        assertEquals(false, page.viewModel.loadingEvent.value)
        assertNull(page.viewModel.modulePageResult)
    }

    @Test
    fun aMyNewsOnboardingPageShowsTheOverlayAndAnotherTypeTheUnavailableMessage() {
        // This page ends in ALTERNATE with an OnboardingItem overlay, whose layout brings the
        // onboarding_start view.
        val page = open("pages/mynews")
        assertEquals(State.ALTERNATE, page.viewModel.viewState.get())
        assertTrue(page.viewModel.overlayItem.get() is OnboardingItem)
        assertNotNull(page.requireView().findViewById<View>(R.id.onboarding_start))
        val messages = mutableListOf<Any>()
        // The quiz page gets its own bare activity. Its outcome is a message on events rather than
        // a state, so the test waits for the first message.
        val other = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val quiz = ModulePageFragment().apply { arguments = bundleOf(ModulePageFragment.ARG_PAGE_URL to "pages/quiz") }
        other.supportFragmentManager.beginTransaction().add(android.R.id.content, quiz).commitNow()
        quiz.viewModel.events.subscribe { messages += it }
        waitFor { messages.isNotEmpty() }
        // single() also checks that exactly one message arrived.
        assertEquals(AppResources.string(R.string.onboarding_unavailable), (messages.single() as BaseViewModel.Message).text())
        // Pulled to refresh, it shows the message again and stops refreshing.
        quiz.viewModel.onRefreshListener.onRefresh()
        waitFor { messages.size == 2 }
        assertEquals(false, quiz.viewModel.isRefreshing.get())
    }

    @Test
    fun dismissingTheAppLinkOrTheSettingsModuleShowsThePageWithoutIt() {
        val page = open("pages/front")
        val rows = page.viewModel.pageItems.get()!!
        (rows.first { it is ModulesItem } as ModulesItem).onClick()
        // Clicking the ModulesItem removes the app-link row at once, with no wait.
        assertFalse(page.ids.contains("front-app-link"))
        (rows.first { it is SettingsItem } as SettingsItem).onClick()
        // The SettingsItem's click removes the onboarding row only later, so the test waits for
        // it.
        waitFor { !page.ids.contains("front-mynews-onboarding") }
        // A freshly opened front page also lacks the app link, so the dismissal outlives the page
        // that made it.
        assertFalse(open("pages/front").ids.contains("front-app-link"))
    }

    @Test
    fun pausingAndResumingThePagePausesAndResumesItsModules() {
        val page = open("pages/front")
        val carousel = page.viewModel.pageItems.get()!!.first { it is CarouselViewModel } as CarouselViewModel
        // host is the activity from open, so its pause reaches the page fragment, and the
        // carousel's paused flag follows without any wait.
        host!!.pause()
        assertTrue(carousel.paused)
        host!!.resume()
        assertFalse(carousel.paused)
    }
}

/*
 * Robolectric tests of MainActivity against a local ContentServer. They check the tabs built from
 * the navigation config, the error view and its retry, and a cached config outliving a failed
 * refresh. They also check how a new config keeps pages, selection and theme histories, plus
 * notification intents and the in-app notifier. Before each test the server is started, its URL
 * put in SERVER_URL_PROPERTY, and an AnalyticsTracker that records each event is bound in Koin.
 * Loading ends after setup() returns, so tests poll with waitFor, which keeps running the main
 * looper until the awaited state appears.
 */
package dk.tallazo.tv2regionerne.ui

import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import contentserver.ContentServer
import dk.tallazo.tv2regionerne.SERVER_URL_PROPERTY
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository.AnalyticsEvent
import dk.tallazo.tv2regionerne.shared_entities.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import unnamed.AnalyticsTracker
import unnamed.InAppNotifications
import unnamed.NavigationConfig
import unnamed.ThemeManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
     * and stopped in tearDown.
     */
    private val server = ContentServer()
    /**
     * Every AnalyticsEvent the app tracks, in order; tests read the last one or count matching
     * ones, while String values passed to track are dropped.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Each controller made by start, so tearDown can finish activities that a test left running.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        server.start()
        // Set before any activity is built, so the app can find this test's server through the
        // property.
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
        // Only activities not yet destroyed are taken down, since
        // withAConfigCachedAFailedRefreshKeepsTheTabs destroys its first activity itself.
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned activity is
     * already resumed.
     */
    private fun start(intent: Intent = Intent()): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controllers += it }

    /**
     * Polls for up to 10_000 ms: each round sleeps 10 ms, then runs the tasks pending on the
     * paused main looper so that posted results get delivered; past the limit the test fails with
     * "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun MainActivity.tabTitles() = (0 until binding.tabs.tabCount).map { binding.tabs.getTabAt(it)!!.text.toString() }

    /**
     * Empty fragment, used only as a back-stack entry pushed into a tab's page.
     */
    class Page : BaseFragment()

    @Test
    fun theTabsOfTheConfigShowAndSelectingOneSwitchesTheThemeAndReselectingGoesBackToItsRoot() {
        val activity = start().get()
        /**
         * The config has not loaded yet when setup() returns, so the titles are read only once
         * three tabs exist.
         */
        waitFor { activity.binding.tabs.tabCount == 3 }
        assertEquals(listOf("Forside", "Nyheder", "TV"), activity.tabTitles())
        assertEquals(State.CONTENT, activity.viewModel.viewState.get())

        activity.binding.tabs.getTabAt(1)!!.select()
        waitFor { activity.pagerAdapter.currentPosition == 1 }
        assertEquals(Theme.DARK, ThemeManager.currentTheme.get())
        assertEquals(AnalyticsEvent.TabSelected("Nyheder"), events.last())

        /**
         * Two entries are pushed on the selected tab's own back stack, so reselecting the same tab
         * must pop both and leave zero.
         */
        val pages = activity.pagerAdapter.currentFragment!!.childFragmentManager
        repeat(2) { pages.beginTransaction().replace(R.id.content, Page()).addToBackStack(null).commit() }
        waitFor { pages.backStackEntryCount == 2 }
        activity.binding.tabs.getTabAt(1)!!.select()
        waitFor { pages.backStackEntryCount == 0 }
    }

    @Test
    fun withoutAConfigAFailingServerShowsAnErrorWhoseRetryLoadsTheTabs() {
        // Failing from the start, no config can load, so the view state has to become ERROR.
        server.failing = true
        val activity = start().get()
        waitFor { activity.viewModel.viewState.get() == State.ERROR }
        val root = activity.findViewById<View>(dk.tallazo.tv2regionerne.R.id.root_error)!!
        waitFor { root.visibility == View.VISIBLE }

        // Working again before the retry click, so the retried load succeeds and the error view
        // must hide once three tabs show.
        server.failing = false
        activity.findViewById<View>(dk.tallazo.tv2regionerne.R.id.root_retry)!!.performClick()
        waitFor { activity.binding.tabs.tabCount == 3 && root.visibility == View.GONE }
        assertEquals(State.CONTENT, activity.viewModel.viewState.get())
    }

    @Test
    fun withAConfigCachedAFailedRefreshKeepsTheTabs() {
        // A first load with a working server gives the config that the second start is expected to
        // show after its refresh fails.
        val first = start()
        waitFor { first.get().binding.tabs.tabCount == 3 }
        first.pause().stop().destroy()

        server.failing = true
        // ERROR-priority Timber logs; the failed refresh is expected to log one, which marks the
        // point where the state can be checked.
        var errors = 0
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) errors++
            }
        })
        val activity = start().get()
        waitFor { errors >= 1 }
        assertEquals(State.CONTENT, activity.viewModel.viewState.get())
        assertEquals(listOf("Forside", "Nyheder", "TV"), activity.tabTitles())
    }

    @Test
    fun aNewConfigKeepsThePagesOfUnchangedTabsTheSelectedTabAndTheThemeHistoriesOfConfiguredTabsOnly() {
        val activity = start().get()
        waitFor { activity.binding.tabs.tabCount == 3 }
        activity.binding.tabs.getTabAt(2)!!.select()
        waitFor { activity.pagerAdapter.currentPosition == 2 }
        // The loaded config and its three tabs, from which the new configs below are built.
        val config = activity.viewModel.config!!
        val (front, news, tv) = config.navigation.tabs
        val pages = activity.pagerAdapter.fragments

        // Dropping the front tab: the kept tabs' fragments must be reused, the selected "tv" tab
        // moves from index 2 to 1, and only "news" and "tv" keep theme histories.
        activity.viewModel.applyConfig(config.copy(navigation = NavigationConfig(listOf(news, tv))))
        waitFor { activity.binding.tabs.tabCount == 2 }
        assertEquals(listOf(pages[1], pages[2]), activity.pagerAdapter.fragments)
        waitFor { activity.binding.tabs.selectedTabPosition == 1 }
        assertEquals(setOf("news", "tv"), ThemeManager.themeHistory.keys)
        assertEquals(1, activity.viewModel.indexChangedObservable.get())

        // The selected tab is missing from this config, so indexChangedObservable must give -1,
        // read at once with no wait.
        activity.viewModel.applyConfig(config.copy(navigation = NavigationConfig(listOf(front))))
        assertEquals(-1, activity.viewModel.indexChangedObservable.get())
    }

    @Test
    fun aNotificationIsHandledOnceAndTracked() {
        val intent = Intent()
            .putExtra("notification_id", 7)
            .putExtra("notification_title", "Breaking")
            .putExtra("notification_body", "News")
            .putExtra("action", Action.OpenBrowser("https://example.com/a"))
        val controller = start(intent)
        // Handling the notification tracks NotificationOpened with its title and body, and starts
        // an activity for the action's URL.
        waitFor { events.contains(AnalyticsEvent.NotificationOpened("Breaking", "News")) }
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals("https://example.com/a", opened.dataString)

        // The recreated activity gets the same intent but must not handle it again: still one
        // NotificationOpened and no new started activity.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.count { it is AnalyticsEvent.NotificationOpened })
        assertNull(shadowOf(controller.get()).nextStartedActivity)

        // An Article action passed straight to handleIntent is tracked as
        // NotificationArticleOpened.
        controller.get().handleIntent(Intent().putExtra("action", Action.Article("articles/1")), null)
        assertEquals(AnalyticsEvent.NotificationArticleOpened, events.last())
    }

    @Test
    fun theInAppNotifierIsAttachedOnResumeAndDetachedOnPause() {
        val controller = start()
        // setup() leaves the activity resumed, so it must be the notifier's activity; pausing must
        // clear the notifier.
        assertSame(controller.get(), InAppNotifications.notifier!!.activity)
        controller.pause()
        assertNull(InAppNotifications.notifier)
    }
}

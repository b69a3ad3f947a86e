/*
 * Checks the config and video-tracking components against a local ContentServer under Robolectric.
 * Before each test the server starts, its URL goes into the system property, and a Koin module
 * swaps in an AnalyticsTracker that appends every event to events. After each test the server
 * stops. Components come from the app's running Koin container. The exception is
 * newConfigComponent, which builds a fresh one to show what would be read on the next start.
 */
package dk.tallazo.tv2regionerne

import contentserver.ContentServer
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository.AnalyticsEvent
import dk.tallazo.tv2regionerne.feature_content_tracking.domain.entity.VideoTrackingInfo
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AnalyticsTracker
import unnamed.ConfigComponent
import unnamed.VideoTrackingComponent

@RunWith(RobolectricTestRunner::class)
class ConfigServerTest {
    private val server = ContentServer()
    private val events = mutableListOf<AnalyticsEvent>()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        server.start()
        System.setProperty(SERVER_URL_PROPERTY, server.url())
        val recorder = module {
            // Only event tracking is recorded; the string overload does nothing.
            single<AnalyticsTracker> { object : AnalyticsTracker {
                override fun track(event: AnalyticsEvent) { events += event }

                override fun track(value: String) = Unit
            } }
        }
        // The container the test application has already started; the tests resolve their
        // components from it.
        koin = GlobalContext.get()
        // Loaded on top of the app's modules; analyticsEventsReachTheTracker passes only if this
        // recorder is the tracker that gets resolved.
        loadKoinModules(recorder)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A new instance built from the same dependencies, so any config it reports must come from
     * what the first component stored, not from that component's own fields.
     */
    private fun newConfigComponent() = ConfigComponent(koin.get(), koin.get(), RuntimeEnvironment.getApplication())

    @Test
    fun theConfigIsFetchedMappedAndKeptForTheNextStart() {
        val component = koin.get<ConfigComponent>()
        // Nothing is cached before the first fetch, because each test starts with a fresh app.
        assertNull(component.getCachedConfig())
        val config = component.observeConfig().blockingGet()
        // The tabs exactly as the server sends them, mapped to domain values with their type and
        // theme.
        assertEquals(
            listOf(
                NavigationTab("front", "Forside", "pages/front", NavigationTab.Type.MODULE_PAGE, Theme.LIGHT),
                NavigationTab("news", "Nyheder", "pages/news", NavigationTab.Type.MODULE_PAGE, Theme.DARK),
                NavigationTab("tv", "TV", "pages/tv", NavigationTab.Type.MODULE_PAGE, Theme.DEFERRED)
            ),
            config.navigation.tabs
        )
        assertEquals("anonymous-0001", config.anonymousUserId)
        // A component made after the fetch reads back an equal config, so the fetched config was
        // kept.
        assertEquals(config, newConfigComponent().getCachedConfig())
    }

    @Test
    fun withTheServerFailingObserveConfigErrorsAndTheCachedConfigStays() {
        val component = koin.get<ConfigComponent>()
        val config = component.observeConfig().blockingGet()
        // With the server down, the next fetch cannot connect.
        server.stop()
        // awaitDone bounds the wait at ten seconds, and the failure must be an IOException.
        component.observeConfig().test().awaitDone(10, TimeUnit.SECONDS).assertError(IOException::class.java)
        // A failed fetch clears neither the cache of the component that failed nor the stored copy
        // that a new component reads.
        assertEquals(config, component.getCachedConfig())
        assertEquals(config, newConfigComponent().getCachedConfig())
    }

    @Test
    fun videoTrackingIsPostedOncePerProgressUntilReset() {
        val tracking = koin.get<VideoTrackingComponent>()
        val info = VideoTrackingInfo("v1", "s1", 30)
        // The same info twice gives one post; after reset the same info posts again, so exactly
        // two bodies arrive.
        tracking.track(info)
        tracking.track(info)
        tracking.reset()
        tracking.track(info)
        val body = """{"trackingInfo":[{"videoId":"v1","seriesId":"s1","watchedAmount":30}]}"""
        // Each poll waits up to ten seconds for one posted body.
        assertEquals(body, server.posted.poll(10, TimeUnit.SECONDS))
        assertEquals(body, server.posted.poll(10, TimeUnit.SECONDS))
        // A short wait that must find nothing, which shows the repeated track did not post a third
        // body.
        assertNull(server.posted.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun analyticsEventsReachTheTracker() {
        // Goes through AnalyticsRepository rather than the tracker directly; the recorder must
        // receive both events in the order they were sent.
        AnalyticsRepository.trackEvent(AnalyticsEvent.TabSelected("Nyheder"))
        AnalyticsRepository.trackEvent(AnalyticsEvent.NotificationArticleOpened)
        assertEquals(listOf(AnalyticsEvent.TabSelected("Nyheder"), AnalyticsEvent.NotificationArticleOpened), events)
    }
}

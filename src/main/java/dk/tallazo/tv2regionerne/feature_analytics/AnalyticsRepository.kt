/*
 * Sends analytics events to whichever AnalyticsTracker Koin holds. The events form a closed set of
 * sealed subclasses, with objects used where an event carries no data.
 */
package dk.tallazo.tv2regionerne.feature_analytics

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.AnalyticsTracker

/**
 * Hands each analytics event to the AnalyticsTracker in Koin.
 */
object AnalyticsRepository : KoinComponent {
    @JvmStatic
    fun trackEvent(event: AnalyticsEvent) = get<AnalyticsTracker>().track(event)

    sealed class AnalyticsEvent {
        data class TabSelected(val title: String) : AnalyticsEvent()
        data class NotificationOpened(val title: String, val body: String) : AnalyticsEvent()
        object NotificationArticleOpened : AnalyticsEvent()
        object ChromecastStarted : AnalyticsEvent()

        data class VideoPlay(val params: Params) : AnalyticsEvent() {
            data class Params(val title: String, val videoUrl: String, val isCasting: Boolean, val isFullScreen: Boolean)
        }

        data class MyNewsOnboardingStarted(val screen: MyNewsOnboardingScreen) : AnalyticsEvent() {
            enum class MyNewsOnboardingScreen { SETTINGS }
        }
    }
}

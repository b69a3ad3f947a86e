package unnamed

import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository

/**
 * Takes the analytics events, and values named by a string alone, to the analytics service.
 */
interface AnalyticsTracker {
    fun track(event: AnalyticsRepository.AnalyticsEvent)

    fun track(value: String)
}

package unnamed

import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository

/**
 * Takes the analytics events to the analytics service.
 */
interface AnalyticsTracker {
    fun track(event: AnalyticsRepository.AnalyticsEvent)
}

/*
 * Stands in for the analytics service (Firebase Analytics, not served here): logs each event
 * through Timber.
 */
package dk.tallazo.tv2regionerne.feature_analytics

import timber.log.Timber
import unnamed.AnalyticsTracker

class TimberAnalyticsTracker : AnalyticsTracker {
    override fun track(event: AnalyticsRepository.AnalyticsEvent) = Timber.i("analytics: %s", event)

    override fun track(value: String) = Timber.i("analytics: %s", value)
}

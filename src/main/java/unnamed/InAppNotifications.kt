package unnamed

import android.app.Activity

/**
 * Shows in-app notices on the activity in front; MainActivity attaches its notifier on resume and
 * clears it on pause.
 */
object InAppNotifications {
    var notifier: InAppNotifier? = null

    fun attach(notifier: InAppNotifier) {
        this.notifier = notifier
    }
}

/**
 * Shows in-app notices on activity.
 */
class InAppNotifier(val activity: Activity)

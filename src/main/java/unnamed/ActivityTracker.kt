/*
 * Keeps a count of activities that are created and not yet destroyed, using a single shared
 * instance from getInstance. Only the creation and destruction callbacks change the count; every
 * other lifecycle callback does nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's activities that exist now; the Application registers it at start.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Created minus destroyed: two created and one destroyed gives 1. Only the callbacks below can
     * change it.
     */
    var activityCount = 0
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    /**
     * One instance for the whole process, made when the class is first used.
     */
    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}

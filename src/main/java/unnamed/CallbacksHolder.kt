package unnamed

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * Passes the activity's configuration changes and low-memory warnings to the listeners that its
 * screens add; the activity registers componentCallbacks while it lives.
 */
open class CallbacksHolder(activity: Activity) {
    val context: Activity = activity
    val listeners = mutableListOf<ComponentCallbacks>()

    val componentCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) = listeners.toList().forEach { it.onConfigurationChanged(newConfig) }

        override fun onLowMemory() = listeners.toList().forEach { it.onLowMemory() }
    }
}

/**
 * The holder for listeners that live with the activity's screens rather than with the activity.
 */
class LifecycleCallbacksHolder(activity: Activity) : CallbacksHolder(activity)

interface CallbacksHolderOwner {
    fun getCallbacksHolder(): CallbacksHolder

    fun getLifecycleCallbacks(): LifecycleCallbacksHolder
}

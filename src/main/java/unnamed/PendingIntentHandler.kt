package unnamed

import android.os.Bundle
import dk.tallazo.tv2regionerne.ui.MainActivity

/**
 * Handles the activity's intent, with the state it was restored from, once the activity's views
 * are set up.
 */
class PendingIntentHandler(val activity: MainActivity, val savedInstanceState: Bundle?) : Runnable {
    override fun run() = activity.handleIntent(activity.intent, savedInstanceState)
}

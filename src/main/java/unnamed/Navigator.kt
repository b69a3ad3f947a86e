package unnamed

import androidx.fragment.app.FragmentManager
import dk.tallazo.tv2regionerne.ui.MainActivity

/**
 * Opens what actions ask for from the main screen; ActionHandler hands actions to the navigator of
 * the main screen that was made last, until it is released.
 */
class Navigator(val activity: MainActivity) {
    val fragmentManager: FragmentManager = activity.supportFragmentManager

    init {
        ActionHandler.navigator = this
    }

    /**
     * The fragment manager of the selected tab's page, if there is one.
     */
    fun currentFragmentManager(): FragmentManager? = activity.findFragmentManager()

    fun release() {
        if (ActionHandler.navigator === this) ActionHandler.navigator = null
    }
}

interface NavigatorOwner {
    fun getNavigator(): Navigator
}

package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab
import timber.log.Timber

/**
 * Leaves a trail in the log of the tabs the main screen shows.
 */
object NavigationTracker {
    fun onTabChanged(tab: NavigationTab) = Timber.i("Tab changed to %s", tab.id)
}

package dk.tallazo.tv2regionerne.ui

import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ActivityHolder

/**
 * Shows the tab that the pager adapter picks after a refresh.
 */
class MainPagerCallback(val activity: MainActivity) : (NavigationTab) -> Unit {
    override fun invoke(tab: NavigationTab) {
        activity.binding.pager.currentItem = activity.pagerAdapter.tabs.indexOf(tab)
    }
}

/**
 * Loads the config again from the error panel.
 */
class ConfigRetryCallback(val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() = viewModel.loadConfig()
}

/**
 * Koin's definition of the ActivityHolder: the given main activity.
 */
class ActivityHolderDefinition(val activity: MainActivity) : (Scope, ParametersHolder) -> ActivityHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ActivityHolder(activity)
}

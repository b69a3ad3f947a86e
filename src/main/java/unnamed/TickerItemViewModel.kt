package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody

/**
 * One line of a ticker: its title in the module's style; a tap hands its action on.
 */
class TickerItemViewModel(
    private val item: ModuleBody.Ticker.TickerItem,
    val style: Style
) : ItemViewModel {
    val title = item.title

    fun onClick() {
        item.action?.let { ActionHandler.handleAction(it) }
    }
}

package unnamed

import dk.tallazo.tv2regionerne.R
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * Binds each ticker line to ticker_item under variable 6.
 */
object TickerItemBinder {
    val onItemBind = OnItemBind<TickerItemViewModel> { itemBinding, _, _ ->
        itemBinding.set(6, R.layout.ticker_item)
    }
}

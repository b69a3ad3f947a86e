/*
 * Ignores position and item, so every page gets the same layout and variable, whatever its
 * content.
 */
package unnamed

import dk.tallazo.tv2regionerne.R
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * Binds each carousel page to carousel_item under variable 6.
 */
object CarouselItemBinder : OnItemBind<CarouselItemViewModel> {
    override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: CarouselItemViewModel) {
        itemBinding.set(6, R.layout.carousel_item)
    }
}

package unnamed

import android.view.MotionEvent
import dk.tallazo.tv2regionerne.core_ui.views.TouchEventDispatcherRecyclerView

/**
 * Run on each sibling row of a row that is touched: the sibling stops driving the table's shared
 * scroll position (the touched row does, with the table's scroll listener), and a new touch stops
 * its own scrolling.
 */
class TouchForwarder(
    private val model: TableViewModel,
    private val event: MotionEvent,
    private val dispatcher: (TouchEventDispatcherRecyclerView, MotionEvent) -> Unit
) : (TouchEventDispatcherRecyclerView) -> Unit {
    override fun invoke(sibling: TouchEventDispatcherRecyclerView) {
        sibling.removeOnScrollListener(model.scrollListener)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) sibling.stopScroll()
    }
}

package dk.tallazo.tv2regionerne.core_ui.layoutManagers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * Keeps its own record of item heights so the vertical scrollbar offset and range come from
 * measured item sizes.
 */
open class CustomScrollbarBehaviourLinearLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Last measured pixel height per adapter position; this class only adds or overwrites entries.
     */
    var itemHeights: MutableMap<Int, Int> = mutableMapOf()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val child = getChildAt(0) ?: return 0
        val firstVisibleItem = getPosition(child)
        itemHeights[firstVisibleItem] = child.height
        // Once the adapter's last item is visible, the offset is reported as Int.MAX_VALUE, which
        // puts the thumb at the end.
        if (findLastVisibleItemPosition() == itemCount - 1) {
            return Int.MAX_VALUE
        }
        // Sum of the known heights of all items above the first visible one, minus its scrolled-off part
        var scrolledY = -child.y.toInt()
        if (firstVisibleItem > 0) {
            for (i in 0 until firstVisibleItem) {
                val itemHeight = itemHeights[i]
                // Positions with no recorded height add 0. Example: heights 100 and 120 above item
                // 2 at y = -30 give 30 + 220 = 250.
                scrolledY += itemHeight ?: 0
            }
        }
        return scrolledY
    }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        return itemHeights.values.sum()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
            for (index in 0 until childCount) {
                val view = getChildAt(index) ?: continue
                val position = getPosition(view)
                itemHeights[position] = view.height
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }
}

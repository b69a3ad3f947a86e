package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

/**
 * Linear layout manager that collects the sizes of all items
 */
@Suppress("unused")
class TotalSizeAwareLinearLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    private var cachedItemCount = 0

    /** The size of each item, by adapter position, as the last recount collected them. */
    var itemSizes = ArrayList<Size>()
        private set

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)

        // Recomputed only on a structure change or a new item count; cachedItemCount starts at 0,
        // so an empty adapter never triggers it.
        if (state.didStructureChange() || state.itemCount != cachedItemCount) {
            cachedItemCount = state.itemCount

            itemSizes = ArrayList<Size>()

            repeat(times = cachedItemCount) { position ->
                val viewAtPosition = findViewByPosition(position)
                // Size takes height first, then width.
                val itemSize = viewAtPosition?.run { Size(height, width) }
                    ?: let {
                        // Measure items that are not laid out yet, then hand them back to the recycler
                        val view = recycler.getViewForPosition(position)
                        // Attached before measuring so margins and decoration insets are counted,
                        // then scrapped so the recycler can reuse it.
                        addView(view, -1)
                        measureChildWithMargins(view, 0, 0)
                        val height = getDecoratedMeasuredHeight(view)
                        val width = getDecoratedMeasuredWidth(view)
                        detachAndScrapView(view, recycler)
                        Size(height, width)
                    }
                itemSizes.add(itemSize)
            }
        }
    }

    data class Size(var height: Int, var width: Int)
}

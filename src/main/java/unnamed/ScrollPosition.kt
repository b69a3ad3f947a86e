package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter position of the first visible item, or null when the layout manager is not a
 * LinearLayoutManager.
 */
fun RecyclerView.scrollPosition(): Int? =
    (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()

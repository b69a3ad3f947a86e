package unnamed

import androidx.recyclerview.widget.RecyclerView
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

/**
 * A pager adapter with pageCount pages, which may be more than its items: page p shows item
 * p % item count, so an extra page at the end shows the first item again.
 */
open class ScrollingAdapter<T>(var pageCount: Int) : BindingRecyclerViewAdapter<T>() {
    override fun getItemCount(): Int = pageCount

    override fun getItemViewType(position: Int): Int =
        super.getItemViewType(position % super.getItemCount())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position % super.getItemCount(), payloads)
    }
}

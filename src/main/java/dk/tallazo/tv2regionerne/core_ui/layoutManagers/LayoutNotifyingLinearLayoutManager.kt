/*
 * Lets a caller run a callback after each layout pass that the LinearLayoutManager completes.
 */
package dk.tallazo.tv2regionerne.core_ui.layoutManagers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LayoutNotifyingLinearLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    var layoutCompletedListener: (() -> Unit)? = null

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs after super so the listener sees the finished layout; while the listener is null,
        // nothing is called.
        layoutCompletedListener?.invoke()
    }
}

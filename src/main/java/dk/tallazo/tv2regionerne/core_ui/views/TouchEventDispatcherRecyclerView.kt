/*
 * Lets a caller observe each touch event that reaches this RecyclerView, just before the normal
 * dispatch runs, without consuming it.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A recycler view that notifies that a touch event is dispatched.
 */
class TouchEventDispatcherRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var dispatchListener: ((TouchEventDispatcherRecyclerView, MotionEvent) -> Unit)? = null

    var onDispatchTouchEvent: ((TouchEventDispatcherRecyclerView, MotionEvent) -> Unit)?
        get() = dispatchListener
        set(value) {
            dispatchListener = value
        }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener runs first and cannot change the outcome, because the return value comes
        // only from RecyclerView's own dispatch.
        dispatchListener?.invoke(this, ev)
        return super.dispatchTouchEvent(ev)
    }
}

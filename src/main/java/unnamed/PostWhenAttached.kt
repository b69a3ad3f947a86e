package unnamed

import android.view.View
import androidx.core.view.doOnAttach

/**
 * Posts action to this view's message queue once the view is attached to a window, right away if
 * it already is.
 */
fun View.postWhenAttached(action: () -> Unit) {
    doOnAttach { post(action) }
}

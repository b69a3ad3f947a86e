/*
 * Extends BaseTextView so a listener hears about text size changes: after each layout pass it
 * compares textSize with the last size seen and calls the optional listener only when the two
 * differ.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Allows to be informed when text has changed size
 */
class SizeAwareTextView(context: Context, attrs: AttributeSet?) : BaseTextView(context, attrs) {
    private var lastTextSize: Float = textSize

    interface OnTextSizeChangedListener {
        fun onTextSizeChanged(view: View, textSize: Int)
    }

    var onTextSizeChangedListener: OnTextSizeChangedListener? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The first stored size is the one at construction, so no callback fires until it changes;
        // the listener gets the Float truncated, e.g. 14.7 becomes 14.
        if (lastTextSize != textSize) {
            lastTextSize = textSize
            onTextSizeChangedListener?.onTextSizeChanged(this, lastTextSize.toInt())
        }
    }
}

/*
 * A BaseTextView that recomputes, each time its height changes, how many whole lines fit.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import unnamed.EllipsisRunnable

class EllipsisTextView(context: Context, attrs: AttributeSet?) : BaseTextView(context, attrs) {
	private var lastHeight: Int = 0

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		if (height != lastHeight) {
			lastHeight = height
			// For example, a height of 100, padding of 10 and 10, and a lineHeight of 20 give 4
			// lines.
			val maxLines = (height - paddingTop - paddingBottom) / lineHeight
			post(EllipsisRunnable(this, maxLines))
		}
	}
}

package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import dk.tallazo.tv2regionerne.core_ui.R
import timber.log.Timber
import unnamed.TextLayoutSpec
import unnamed.TextMeasurer
import unnamed.pxToSp
import unnamed.spToPx
import unnamed.textSizeSp

class FlexibleTextView(context: Context, attrs: AttributeSet?) :
	BaseTextView(context, attrs, android.R.attr.textViewStyle) {
	/**
	 * The 12sp default, converted to px, used when minTextSize is absent or unreadable.
	 */
	private val defaultTextSize = 12f.spToPx
	private var minTextSize: Float

	init {
		val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FlexibleTextView)
		minTextSize = try {
			styledAttrs.getDimension(R.styleable.FlexibleTextView_minTextSize, defaultTextSize)
		} catch (e: Exception) {
			Timber.e(e)
			defaultTextSize
		} finally {
			styledAttrs.recycle()
		}
	}

	// Shrinks the text size until the longest word fits the width and the whole text fits the height,
	// without going below minTextSize.
	private fun fitTextToBounds() {
		val internalTextStyle = getInternalTextStyle()

		if (width != 0 && height != 0 && internalTextStyle != null) {
			// The longest word by character count, splitting on spaces only, is measured against
			// the width.
			val maxWidthWord = text.split(' ').maxByOrNull { it.length } ?: ""
			var newTextStyle = internalTextStyle.copy(textSize = textSize.pxToSp)
			// The loop exits before a step would take the size under the minimum, so a minimum of
			// 12sp that still doesn't fit ends at 12sp.
			while (TextMeasurer.measureWidth(
					maxWidthWord,
					newTextStyle,
					paddingTop,
					paddingBottom,
					paddingLeft,
					paddingRight
				) > width && newTextStyle.textSizeSp - 1 >= minTextSize.pxToSp) {
				newTextStyle = newTextStyle.copy(textSize = newTextStyle.textSizeSp - 1)
			}

			// The no-unit setTextSize overload takes sp.
			setTextSize(newTextStyle.textSize!!)
			// The height pass starts from the size the width pass just set, so it can only shrink
			// the text further.
			newTextStyle = internalTextStyle.copy(textSize = textSize.pxToSp)
			// Holds the lock on the TextMeasurer class while measuring. Int.MAX_VALUE lines lets
			// every line count toward the height.
			while (synchronized(TextMeasurer::class.java) {
					TextMeasurer.measureLayoutHeight(
						text,
						TextLayoutSpec.Styled(newTextStyle, Int.MAX_VALUE, false),
						width,
						paddingTop,
						paddingBottom,
						paddingLeft,
						paddingRight
					)
				} > height && newTextStyle.textSizeSp - 1 >= minTextSize.pxToSp) {
				newTextStyle = newTextStyle.copy(textSize = newTextStyle.textSizeSp - 1)
			}

			setTextSize(newTextStyle.textSize!!)
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// Width and height are zero before the first layout, so calls made before then return
		// without changes.
		fitTextToBounds()
	}

	override fun setText(text: CharSequence?, type: TextView.BufferType?) {
		super.setText(text, type)
		fitTextToBounds()
	}
}

/*
 * A FrameLayout that shows text from Properties, capped at collapsedMaxLines, with an optional
 * colored prompt appended. A click switches between the collapsed and the full height. The props
 * setter updates the binding and the text and attaches the click listener. toggleExpanded measures
 * both heights on the first click, then animates height and scale. The expanded flag and the
 * cached heights are shared between the setter and the toggle. While expanded is true, the next
 * click grows the view.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import unnamed.ExpandStartListener
import unnamed.ExpandStopListener
import unnamed.ExpandingTextViewBinding
import unnamed.HeightUpdate
import unnamed.TextMeasurer
import unnamed.UpdateForwarder
import unnamed.ViewAnimation
import unnamed.afterLayout
import unnamed.layoutInflater
import unnamed.vibrate

class ExpandingTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	/**
	 * Assigning an equal Properties does nothing, because data class equality compares all four
	 * fields.
	 */
	var props: Properties? = null
		set(value) {
			if (field == value) {
				return
			}
			// Heights measured for another text no longer hold: the view wraps the new text, and
			// the next click measures again and expands.
			if (collapsedHeight != 0 && value?.text != field?.text) {
				collapsedHeight = 0
				expanded = true
				layoutParams?.height = LayoutParams.WRAP_CONTENT
			}
			field = value
			// A null value hides the whole view.
			if (value == null) {
				visibility = GONE
				return
			}
			visibility = VISIBLE
			binding.setProps(value)
			binding.shortText.maxLines = value.collapsedMaxLines
			val textView = binding.shortText
			val text = value.text
			val expandPromptText = value.expandPromptText
			val expandPromptColor = value.expandPromptColor
			textView.text = text

			if (text != null) {
				// The text stays invisible until after layout, so it never shows without the
				// appended prompt. It is shown again afterwards.
				textView.visibility = INVISIBLE
				textView.afterLayout {
					if (expandPromptText != null) {
						val spannable = SpannableStringBuilder(text).apply {
							append(" ")
							append(expandPromptText)
							// For example, the text "Hello" (length 5) and the prompt "More"
							// (length 4) give a span from 5 to 10, which covers the space and the
							// prompt.
							setSpan(
								ForegroundColorSpan(expandPromptColor),
								text.length,
								text.length + expandPromptText.length + 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
						textView.text = spannable
					}
					textView.visibility = VISIBLE
				}
			}
			// The listener is attached again on every non-null assignment.
			setOnClickListener(clickListener)
		}

	/**
	 * Inflated on first access and attached to this view as its child.
	 */
	private val binding: ExpandingTextViewBinding by lazy {
		ExpandingTextViewBinding.inflate(context.layoutInflater, this, true)
	}

	private var expanded = true
	/**
	 * A value of 0 means that no heights have been measured yet for the current text.
	 */
	private var collapsedHeight = 0
	private var expandedHeight = 0
	private var animatorSet: ViewAnimation? = null

	private val clickListener =
		View.OnClickListener { toggleExpanded(this, context, it) }

	data class Properties(
		val text: String?, val collapsedMaxLines: Int, val expandPromptText: String?, val expandPromptColor: Int
	)

	companion object {
		// Animates between the collapsed and the fully measured height, with a small scale bounce.
		@JvmStatic
		fun toggleExpanded(view: ExpandingTextView, context: Context, src: View) {
			// Clicks are ignored while there are no props.
			val props = view.props ?: return
			val binding = view.binding
			if (view.collapsedHeight == 0) {
				// The current height is taken as the collapsed height, so the first measurement
				// assumes the view is collapsed. The expanded height is measured for CAPTION_3 at
				// the current width, including padding.
				view.collapsedHeight = view.height
				view.expandedHeight = TextMeasurer.measureHeight(
					props.text,
					TextStyleType.CAPTION_3,
					view.width,
					paddingTop = view.paddingTop,
					paddingBottom = view.paddingBottom,
					paddingStart = view.paddingLeft,
					paddingEnd = view.paddingRight
				)
			}
			val expanding = view.expanded
			val targetHeight = if (expanding) view.expandedHeight else view.collapsedHeight
			val previous = view.animatorSet
			previous?.onStop = null
			previous?.cancel()
			val builder = ViewAnimation.animate(view)
			// Starting from the current height means that a click during an animation continues
			// from wherever the view has reached.
			val heights = floatArrayOf(view.height.toFloat(), targetHeight.toFloat())
			val heightUpdate = HeightUpdate(builder)
			// Each view in the builder gets its own ValueAnimator, whose updates go through
			// UpdateForwarder and HeightUpdate.
			for (target in builder.views) {
				val animator = ValueAnimator.ofFloat(*heights)
				animator.addUpdateListener(UpdateForwarder(builder, heightUpdate, target))
				builder.animators.add(animator)
			}
			// Both scales rise to 1.02 and return to 1, giving a short bounce over the 250 ms
			// duration.
			builder.property("scaleX", 1.0f, 1.02f, 1.0f)
			builder.property("scaleY", 1.0f, 1.02f, 1.0f)
			val animation = builder.animation
			animation.duration = 250L
			animation.onStart = ExpandStartListener(expanding, binding)
			animation.onStop = ExpandStopListener(expanding, binding)
			view.animatorSet = builder.start()
			context.vibrate()
			// Flips the flag so that the next click animates in the opposite direction.
			view.expanded = !view.expanded
		}
	}
}

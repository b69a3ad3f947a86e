/*
 * A horizontal LinearLayout that acts as a button, with a title and a play icon inflated from a
 * binding and a white title. Its background is a PaintDrawable in the current default theme color.
 * The primaryTitle and play attributes are read once at construction and set the title, the icon's
 * visibility and the padding. When rounded corners are enabled, each layout sets the corner radius
 * so that the ends are semicircles.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import timber.log.Timber
import unnamed.PrimaryActionButtonBinding
import unnamed.SystemDimensions
import unnamed.ThemeColors
import unnamed.applyTheme
import unnamed.dimenPx
import unnamed.layoutInflater
import unnamed.visibleIf

class PrimaryActionButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
	/**
	 * This initializer runs before the init block, which already uses the binding.
	 */
	private val binding: PrimaryActionButtonBinding =
		PrimaryActionButtonBinding.inflate(context.layoutInflater, this)

	init {
		orientation = HORIZONTAL
		gravity = Gravity.CENTER_VERTICAL
		background = PaintDrawable(ThemeColors.currentColor(ThemeColors.DEFAULT_COLORS))
		binding.title.setTextColor(Color.WHITE)

		val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PrimaryActionButton)
		try {
			// If reading fails, the title and padding keep their defaults.
			val title = styledAttributes.getString(R.styleable.PrimaryActionButton_primaryTitle)
			val isPlay = styledAttributes.getBoolean(R.styleable.PrimaryActionButton_play, false)
			binding.title.text = title
			binding.playIcon.visibleIf(isPlay)
			// With the play icon shown, the start and end padding switch to the icon variants.
			val leftPadding = if (isPlay) R.dimen.action_button_padding_start_icon.dimenPx else R.dimen.action_button_padding_start.dimenPx
			val rightPadding = if (isPlay) R.dimen.action_button_padding_end_icon.dimenPx else R.dimen.action_button_padding_end.dimenPx
			setPadding(leftPadding, R.dimen.action_button_padding_top.dimenPx, rightPadding, R.dimen.action_button_padding_bottom.dimenPx)
		} catch (e: Exception) {
			Timber.e(e)
		} finally {
			styledAttributes.recycle()
		}
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		super.onLayout(changed, l, t, r, b)
		// The radius is half the height. For example, t of 0 and b of 48 give a radius of 24. If
		// the background is not a PaintDrawable, the cast skips this step.
		if (SystemDimensions.useRoundedCorners()) {
			(background as? PaintDrawable)?.setCornerRadius((b - t).toFloat() / 2)
		}
	}

	/**
	 * Applies the default theme colors for the given theme.
	 */
	fun setButtonTheme(theme: Theme) {
		applyTheme(theme, ThemeColors.DEFAULT_COLORS)
	}

	fun setTitle(title: String?) {
		binding.title.text = title
	}

	fun setTitleAlpha(alpha: Float) {
		binding.title.alpha = alpha
	}
}

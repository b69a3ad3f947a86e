package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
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
	 * Inflated during property initialization, so the binding is ready in init.
	 */
	private val binding: PrimaryActionButtonBinding =
		PrimaryActionButtonBinding.inflate(context.layoutInflater, this)

	init {
		orientation = HORIZONTAL
		gravity = Gravity.CENTER_VERTICAL
		// A PaintDrawable so that onLayout can round its corners.
		background = PaintDrawable(ThemeColors.currentColor(ThemeColors.DEFAULT_COLORS))
		binding.title.setTextColor(-0x1)

		val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PrimaryActionButton)
		try {
			// Styleable index 1 holds the title and index 0 the play flag. If reading fails, the
			// title and padding keep their defaults.
			val title = styledAttributes.getString(1)
			val isPlay = styledAttributes.getBoolean(0, false)
			binding.title.text = title
			binding.playIcon.visibleIf(isPlay)
			// The horizontal padding depends on whether the play icon is shown.
			val leftPadding = if (isPlay) 2131165269.dimenPx else 2131165270.dimenPx
			val rightPadding = if (isPlay) 2131165267.dimenPx else 2131165268.dimenPx
			setPadding(leftPadding, 2131165271.dimenPx, rightPadding, 2131165266.dimenPx)
		} catch (e: Exception) {
			Timber.e(e)
		} finally {
			styledAttributes.recycle()
		}
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		super.onLayout(changed, l, t, r, b)
		// A radius of half the height gives fully rounded ends; a 48px tall button gets a 24px
		// radius.
		if (SystemDimensions.useRoundedCorners()) {
			(background as? PaintDrawable)?.setCornerRadius((b - t).toFloat() / 2)
		}
	}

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

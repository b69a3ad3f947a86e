/*
 * A text view that takes its typeface, text size, line spacing and text color from a TextStyle,
 * chosen at construction by the textStyleType XML attribute. The color depends on a Theme and an
 * optional ThemeColorPair. updateTextColor uses an explicit pair first, then the style's dark and
 * light colors, and otherwise a base color from ThemeColors. setTextStyle stores the style and
 * then reapplies the color with the last stored theme and pair, so the init block sets a style
 * before any color is resolved. The two binding adapters feed the textTheme and textColor
 * attributes into updateTextColor.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyle
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Color
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import timber.log.Timber
import unnamed.TextStyles
import unnamed.ThemeColorPair
import unnamed.ThemeColors
import unnamed.toColorIntOrNull

open class BaseTextView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(
	context, attrs, defStyleAttr
) {
	/**
	 * Stays uninitialized until setTextStyle receives a non-null style; getInternalTextStyle
	 * checks this before reading it.
	 */
	private lateinit var internalTextStyle: TextStyle
	/**
	 * Kept so that a later style change can reapply the color for the same theme.
	 */
	private var theme = ThemeColors.currentTheme()
	private var textColorState: ThemeColorPair? = null

	init {
		includeFontPadding = false
		val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView)
		try {
			// -1 means the attribute is absent and maps to UNDEFINED. An out-of-range id throws,
			// and the catch falls back to DEFAULT_REGULAR.
			val typeId = styledAttrs.getInt(R.styleable.BaseTextView_textStyleType, -1)
			val type =
				if (typeId >= 0) TextStyleType.values()[typeId] else TextStyleType.UNDEFINED
			setTextStyleType(type)
		} catch (e: Exception) {
			Timber.e(e)
			setTextStyleType(TextStyleType.DEFAULT_REGULAR)
		} finally {
			styledAttrs.recycle()
		}
	}

	/**
	 * When no pair is given, this reads internalTextStyle, so a style must already be set. For
	 * example, with a null pair, a style that has both colors and theme DEFERRED, the light color
	 * is used.
	 */
	fun updateTextColor(theme: Theme, textColorState: ThemeColorPair?) {
		this.theme = theme
		this.textColorState = textColorState
		val color: Int? = if (textColorState != null) {
			ThemeColors.selectColor(theme, textColorState)
		} else {
			// The style's colors are used only when both are present; if either is missing, the
			// theme's base color applies.
			if (internalTextStyle.textColorDark != null && internalTextStyle.textColorLight != null) {
				when (theme) {
					Theme.DARK -> internalTextStyle.textColorDark
					Theme.LIGHT, Theme.DEFERRED -> internalTextStyle.textColorLight
				}
			} else {
				ThemeColors.resolveBaseColor(theme)
			}
		}
		// A null color leaves the current text color unchanged.
		if (color != null) {
			setTextColor(color)
		}
	}

	fun getInternalTextStyle(): TextStyle? {
		return if (::internalTextStyle.isInitialized) internalTextStyle else null
	}

	/**
	 * A null style is ignored, and the previous style and its color stay in effect.
	 */
	fun setTextStyle(textStyle: TextStyle?) {
		if (textStyle == null) {
			return
		}
		internalTextStyle = textStyle
		typeface = textStyle.typeface
		val textSize = textStyle.textSize
		if (textSize != null) {
			// The single-argument textSize setter interprets the value in sp, so
			// TextStyle.textSize is treated as sp.
			this.textSize = textSize.toFloat()
		}
		val lineSpacingExtraPx = textStyle.lineSpacingExtraPx
		if (lineSpacingExtraPx != null) {
			// The extra spacing is cut to whole pixels by toInt, and the multiplier of 1 keeps
			// normal line height.
			setLineSpacing(lineSpacingExtraPx.toInt().toFloat(), 1f)
		}
		// Reapplies the color because the new style may carry different dark and light colors.
		updateTextColor(theme, getTextColorState())
	}

	fun setTextStyleType(textStyleType: TextStyleType) {
		setTextStyle(TextStyles.current.getTextStyle(textStyleType))
	}

	private fun getTextColorState(): ThemeColorPair? {
		return textColorState
	}

	/**
	 * Converts a domain Color with light and dark strings into a ThemeColorPair. A side that fails
	 * to parse gets the default color for that side. A null color passes null, so the style colors
	 * apply.
	 */
	object ColorBindingAdapter {
		@BindingAdapter(value = ["textTheme", "textColor"], requireAll = false)
		@JvmStatic
		fun BaseTextView.bindColor(theme: Theme, textColor: Color?) {
			val color = if (textColor == null) {
				null
			} else {
				ThemeColorPair(
					textColor.light.toColorIntOrNull() ?: ThemeColors.defaultLightColor(),
					textColor.dark.toColorIntOrNull() ?: ThemeColors.defaultDarkColor()
				)
			}
			bindTextTheme(theme, color)
		}
	}

	/**
	 * Passes an already-built ThemeColorPair straight to updateTextColor.
	 */
	companion object {
		@BindingAdapter(value = ["textTheme", "textColor"], requireAll = false)
		@JvmStatic
		fun BaseTextView.bindTextTheme(theme: Theme, textColor: ThemeColorPair?) {
			updateTextColor(theme, textColor)
		}
	}
}

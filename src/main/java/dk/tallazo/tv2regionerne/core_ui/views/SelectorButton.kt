/*
 * A pill-shaped text button whose look follows two inputs: buttonTheme and the selected state. Its
 * PaintDrawable background is tinted from a color pair chosen by selection and theme, and onDraw
 * adds a thin outline only while the button is unselected. The buttonTheme setter and setSelected
 * both re-tint the background and re-apply the text colors, so either change keeps the look
 * consistent. onLayout keeps the background's corner radius at half the height, matching the
 * outline's radius.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.graphics.drawable.DrawableCompat
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import unnamed.ResourceHelper
import unnamed.TextStyles
import unnamed.ThemeColorPair
import unnamed.ThemeColors
import unnamed.ViewThemer

class SelectorButton(context: Context, attrs: AttributeSet?) : BaseTextView(context, attrs, android.R.attr.textViewStyle) {
  private val backgroundDrawable = PaintDrawable()
  /**
   * Half of 1dp; the outline is inset by this amount so its 1dp stroke stays inside the view
   * bounds.
   */
  private val strokeHalf = ResourceHelper.dp(1F) / 2
  private val strokePaint = Paint().also {
    it.strokeWidth = strokeHalf * 2
    it.style = Paint.Style.STROKE
    it.isAntiAlias = true
  }
  private val selectedColors = ThemeColorPair(
    ResourceHelper.color(R.color.selector_fill_light),
    ResourceHelper.color(R.color.selector_fill_dark)
  )
  private val unselectedColors = ThemeColorPair(
    ResourceHelper.color(R.color.system_light_fill_secondary),
    ResourceHelper.color(R.color.system_dark_fill_secondary)
  )
  /**
   * The light/dark order is swapped compared with the other pairs, so selected text takes the
   * opposite theme's primary text color.
   */
  private val selectedTextColors = ThemeColorPair(
    ResourceHelper.color(R.color.system_dark_text_primary),
    ResourceHelper.color(R.color.system_light_text_primary)
  )
  private val textColors = TextStyles.getTextStyle(TextStyleType.CTA_SECONDARY).let {
    // The !! throws during construction if the CTA_SECONDARY style lacks either text color.
    ThemeColorPair(it.textColorLight!!, it.textColorDark!!)
  }
  private val strokeColors = ThemeColorPair(
    ResourceHelper.color(R.color.system_light_outline),
    ResourceHelper.color(R.color.system_dark_outline)
  )
  var buttonTheme = Theme.LIGHT
    set(value) {
      field = value
      strokePaint.color = ThemeColors.selectColor(value, strokeColors)
      updateTint()
      val colors = if (isSelected) selectedTextColors else textColors
      ViewThemer.apply(this, buttonTheme, colors)
    }

  init {
    setPadding(
      ResourceHelper.dimenPixels(R.dimen.selector_button_padding_horizontal),
      ResourceHelper.dimenPixels(R.dimen.selector_button_padding_top),
      ResourceHelper.dimenPixels(R.dimen.selector_button_padding_horizontal),
      ResourceHelper.dimenPixels(R.dimen.selector_button_padding_bottom)
    )
    setGravity(Gravity.CENTER)
    background = backgroundDrawable
    setTextStyleType(TextStyleType.CTA_SECONDARY)

    // Assigning the property to itself runs the setter once, which sets the stroke color, the tint
    // and the text colors for the default LIGHT theme.
    buttonTheme = buttonTheme
  }

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    updateTint()
    // Mirrors the setter, so selection changes and theme changes produce the same text colors.
    val colors = if (isSelected) selectedTextColors else textColors
    ViewThemer.apply(this, buttonTheme, colors)
  }

  private fun updateTint() {
    val colors = if (isSelected) selectedColors else unselectedColors
    val selectedColor = ThemeColors.selectColor(buttonTheme, colors)
    // Same split as the search bar: a direct tint above Lollipop, and a DrawableCompat wrapper
    // that replaces the background otherwise.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      background.setTint(selectedColor)
    } else {
      DrawableCompat.wrap(background)
        .also { it.setTint(selectedColor) }
        .also { background = it }
        .also { background.invalidateSelf() }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The outline is drawn only when unselected; the selected state shows the fill alone.
    if (!isSelected) {
      canvas.drawRoundRect(
        strokeHalf,
        strokeHalf,
        width - strokeHalf,
        height - strokeHalf,
        height / 2F,
        height / 2F,
        strokePaint
      )
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    backgroundDrawable.setCornerRadius((bottom - top) / 2F)
  }
}

/*
 * A compound view that inflates a search layout with an icon and a text field, then styles, themes
 * and wires them. The binding is built first and throws if either child is missing, so every later
 * field and the init block can rely on inputView and the icon. Init gives the bar a translucent
 * rounded background, applies the text style and themes everything with the current theme;
 * setBarTheme can be called again later to re-theme. Touches pass through onInterceptTouchEvent to
 * a gesture detector, which reports confirmed single taps to tapListener without stealing the
 * touch from children.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import unnamed.IconThemer
import unnamed.ResourceHelper
import unnamed.SearchActionListener
import unnamed.SearchBarBinding
import unnamed.TextStyles
import unnamed.ThemeColorPair
import unnamed.ThemeColors
import unnamed.ViewThemer

class SearchBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  /**
   * Declared first so that it is initialized before the gesture detector and the init block, which
   * use it.
   */
  private val binding: SearchBarBinding = run {
    LayoutInflater.from(context).inflate(R.layout.search_bar, this)
    // Id of the child view being looked up, reported if it is missing
    var missingId = R.id.icon
    val icon = ViewBindings.findChildViewById(this, R.id.icon) as ImageView?
    if (icon != null) {
      missingId = R.id.search_input
      val input = ViewBindings.findChildViewById(this, R.id.search_input) as EditText?
      if (input != null) {
        return@run SearchBarBinding(this, icon, input)
      }
    }
    // Reached when either lookup returns null.
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
  }

  var tapListener: View.OnClickListener? = null
  val inputView get() = binding.inputView

  private val backgroundColors = ThemeColorPair(
    Color.rgb(0x27, 0x27, 0x27),
    Color.rgb(0xD8, 0xD8, 0xD8)
  )
  private val iconColors = ThemeColorPair(
    ResourceHelper.color(R.color.system_light_icon),
    ResourceHelper.color(R.color.system_dark_icon)
  )
  private val hintColors = ThemeColorPair(
    ResourceHelper.color(R.color.system_light_text_hint),
    ResourceHelper.color(R.color.system_dark_text_hint)
  )
  private val textColors = ThemeColorPair(
    ResourceHelper.color(R.color.system_light_text_primary),
    ResourceHelper.color(R.color.system_dark_text_primary)
  )

  private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
      tapListener?.onClick(this@SearchBar)
      // onInterceptTouchEvent ignores the detector's result and defers to the superclass, so the
      // text field still receives the touch after a tap is reported.
      return false
    }
  })

  init {
    val gd = PaintDrawable()
    gd.setCornerRadius(ResourceHelper.dp(4F))
    // 0.15 * 255 = 38.25, truncated to an alpha of 38.
    gd.setAlpha((0.15 * 255).toInt())
    background = gd

    inputView.apply {
      val ts = TextStyles.getTextStyle(TextStyleType.CTA_SECONDARY)
      typeface = ts.typeface
      // The !! throws during construction if the text style defines no text size or no line
      // spacing.
      textSize = ts.textSize!!
      // The style's extra spacing is added in pixels, with the spacing multiplier kept at 1.
      setLineSpacing(ts.lineSpacingExtraPx!!.toFloat(), 1F)
      includeFontPadding = false
    }
    // Runs last, because it tints the background assigned above and styles the already configured
    // input.
    setBarTheme(ThemeColors.currentTheme())
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(ev)
    return super.onInterceptTouchEvent(ev)
  }

  fun setBarTheme(theme: Theme) {
    val selectedBackgroundColor = ThemeColors.selectColor(theme, backgroundColors)
    // On API levels above Lollipop the drawable is tinted directly; on older levels it is wrapped
    // with DrawableCompat, and the wrapper becomes the background.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      background.setTint(selectedBackgroundColor)
    } else {
      DrawableCompat.wrap(background)
        .also { it.setTint(selectedBackgroundColor) }
        .also { background = it }
        .also { background.invalidateSelf() }
    }

    inputView.apply {
      val hint = ThemeColors.selectColor(theme, hintColors)
      setHintTextColor(hint)
      // The icon is tinted with the hint color before IconThemer applies the icon color pair.
      ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(hint))
      ViewThemer.apply(this, theme, this@SearchBar.textColors)
      IconThemer.apply(binding.icon, theme, iconColors)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    // Does not call super, so only the text field changes its enabled state; the bar itself stays
    // enabled.
    inputView.isEnabled = enabled
  }

  fun setText(text: String) {
    inputView.setText(text)
  }

  fun setOnSearchRequested(listener: (searchText: String) -> Unit) {
    // Replaces any editor-action listener already on the input; SearchActionListener receives the
    // callback and this bar.
    inputView.setOnEditorActionListener(SearchActionListener(listener, this))
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}

/*
 * Draws a horizontal bar filled from the left edge to a fraction between 0 and 1 of its width,
 * over a PaintDrawable background. Setting progress clamps the value and triggers a redraw; onDraw
 * paints the filled part, and onLayout derives the corner radius from the laid-out height. The
 * rounded styled attribute decides whether the fill and the background use that radius. Colors
 * come from the two setters, or from the data-binding adapter, which picks each color from a theme
 * pair.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import timber.log.Timber
import unnamed.ThemeColorPair
import unnamed.ThemeColors

class ProgressBarView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  var progress: Float = 0F
    set(value) {
      // Out-of-range values are pinned, so 1.4 draws the full width and -0.2 draws nothing.
      field = value.coerceIn(0F, 1F)
      invalidate()
    }

  private var rounded: Boolean = false
  private var cornerRadius = 0F
  val progressPaint = Paint().also { it.color = Color.WHITE; it.isAntiAlias = true }
  private val backgroundDrawable = PaintDrawable()

  init {
    background = backgroundDrawable
    val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView)
    try {
      // Square corners when the attribute is absent.
      rounded = a.getBoolean(R.styleable.ProgressBarView_rounded, false)
    } catch (e: Exception) {
      Timber.e(e)
    } finally {
      a.recycle()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (rounded) {
      // The fill width is width * progress, so a bar 200px wide at 0.25 fills 50px; a radius of
      // half the height gives semicircular ends.
      canvas.drawRoundRect(0F, 0F, width * progress, height.toFloat(), cornerRadius, cornerRadius, progressPaint)
    } else {
      canvas.drawRect(0F, 0F, width * progress, height.toFloat(), progressPaint)
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Half the height, so a bar 24px tall gets 12. onDraw reads this value, so a rounded fill
    // drawn before the first layout has a radius of 0.
    cornerRadius = (bottom - top) / 2F
    if (rounded) {
      (background as? PaintDrawable)?.let { it.setCornerRadius(cornerRadius) }
    }
  }

  fun setProgressBackgroundColor(@ColorInt color: Int) {
    // Unlike setProgressColor, this does not call invalidate.
    backgroundDrawable.paint.color = color
  }

  fun setProgressColor(@ColorInt color: Int) {
    progressPaint.color = color
    invalidate()
  }

  companion object {
    /**
     * Because requireAll is true, the adapter runs only when a layout sets all three attributes.
     */
    @BindingAdapter(value = ["progressTheme", "progressBackgroundColor", "progressColor"], requireAll = true)
    @JvmStatic fun bindProgressColors(
      view: ProgressBarView,
      theme: Theme,
      progressBackgroundColor: ThemeColorPair,
      progressColor: ThemeColorPair
    ) {
      view.setProgressBackgroundColor(ThemeColors.selectColor(theme, progressBackgroundColor))
      view.setProgressColor(ThemeColors.selectColor(theme, progressColor))
    }
  }
}

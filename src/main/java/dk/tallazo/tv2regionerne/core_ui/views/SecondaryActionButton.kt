/*
 * A horizontal outlined button with a title and an optional play icon that can also trace a
 * progress stroke around its border. Setting progress triggers a redraw, and onDraw rebuilds the
 * shared path from scratch through one of two drawers, chosen once at construction: a rectangle or
 * a pill. Both start at the middle of the left edge and run clockwise: up, across the top, down
 * the right, back along the bottom and up to the start. Each segment takes its share of progress
 * in proportion to its length and passes the remainder on. setButtonTheme recolors the stroke and
 * the title.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import timber.log.Timber
import unnamed.ResourceHelper
import unnamed.SecondaryActionButtonBinding
import unnamed.ThemeColorPair
import unnamed.ThemeColors
import unnamed.SystemDimensions
import unnamed.ViewThemer
import unnamed.visibleIf

class SecondaryActionButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private val binding = SecondaryActionButtonBinding.inflate(LayoutInflater.from(context), this)

  private val path = Path()
  private val strokeWidth = ResourceHelper.dp(2F)
  /**
   * Chosen once here, while onLayout checks useRoundedCorners on every layout.
   */
  private val progressDrawer = if (SystemDimensions.useRoundedCorners()) RoundedProgressDrawer() else SquareProgressDrawer()
  /**
   * Path points are inset by half the stroke, so the full 2dp stroke stays inside the view bounds.
   */
  private val halfStroke = strokeWidth / 2
  private val paint = Paint().also {
    it.style = Paint.Style.STROKE
    it.strokeWidth = strokeWidth
    it.isAntiAlias = true
    it.color = ThemeColors.selectColor(ThemeColors.currentTheme(), ThemeColors.DEFAULT_COLORS)
  }
  private val background = GradientDrawable().also {
    it.setStroke(strokeWidth.toInt(), Color.WHITE)
  }

  private var textColors: ThemeColorPair = ThemeColorPair(ThemeColors.LIGHT_COLOR, ThemeColors.DARK_COLOR)

  /**
   * Not clamped. Any excess above 1 is dropped by the cap on the last segment, and 0 draws
   * nothing.
   */
  var progress: Float = 0F
    set(value) {
      field = value
      invalidate()
    }

  init {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER
    setBackground(background)

    val a = context.obtainStyledAttributes(attrs, R.styleable.SecondaryActionButton)
    try {
      val text = a.getString(R.styleable.SecondaryActionButton_titleText)
      val textType = a.getInt(R.styleable.SecondaryActionButton_textColorType, -1)
      // The integer is an enum ordinal: 0 is OUTLINE, 1 is DEFAULT, and the absent default -1
      // gives DEFAULT. A larger index throws and is caught below, which skips the rest of this
      // setup.
      val colorType = if (textType >= 0) TextColorType.values()[textType] else TextColorType.DEFAULT
      val showIcon = a.getBoolean(R.styleable.SecondaryActionButton_showIcon, false)

      binding.title.text = text
      // OUTLINE uses the same color pair as the progress stroke; any other type keeps the
      // light/dark pair set above.
      textColors = if (colorType == TextColorType.OUTLINE) ThemeColors.DEFAULT_COLORS else textColors
      binding.playIcon.visibleIf(showIcon)

      // The start and end padding depend on whether the play icon is shown.
      val start = if (showIcon) R.dimen.action_button_padding_start_icon else R.dimen.action_button_padding_start
      val end = if (showIcon) R.dimen.action_button_padding_end_icon else R.dimen.action_button_padding_end
      setPadding(
        ResourceHelper.dimenPixels(start),
        ResourceHelper.dimenPixels(R.dimen.action_button_padding_top),
        ResourceHelper.dimenPixels(end),
        ResourceHelper.dimenPixels(R.dimen.action_button_padding_bottom)
      )
    } catch (e: Exception) {
      // A failure is only logged, and finally recycles the attributes in every case.
      Timber.e(e)
    } finally {
      a.recycle()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Cleared each frame, so the drawer appends the current progress to an empty path.
    path.reset()
    progressDrawer.drawProgress()
    canvas.drawPath(path, paint)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    if (SystemDimensions.useRoundedCorners()) {
      // Half the height gives the pill shape; in square mode the background keeps no corner
      // radius.
      background.cornerRadius = (b - t) / 2F
    }
  }

  fun setButtonTheme(theme: Theme) {
    paint.color = ThemeColors.selectColor(theme, ThemeColors.DEFAULT_COLORS)
    // Uses the textColors chosen in init.
    ViewThemer.apply(binding.title, theme, textColors)
  }

  enum class TextColorType {
    OUTLINE,
    DEFAULT
  }

  interface ProgressDrawer {
    fun drawProgress()
  }

  /**
   * Example: width 100, height 40 and stroke 2 give sideWidth 98, sideHeight 38 and a perimeter of
   * 272. At progress 0.5 (136px) the path runs 19 up, 98 across and 19 down, ending at the middle
   * of the right edge.
   */
  private inner class SquareProgressDrawer : ProgressDrawer {
    override fun drawProgress() {
      val p = progress
      // Zero progress adds nothing to the path, and every later segment then sees a carry of 0.
      var carry = when (p) {
        0F -> 0F
        else -> {
          val topLength = sideHeight() / 2
          val percentOfPath = topLength / perimeter()
          // Each segment caps its share at its fraction of the perimeter, and the subtraction
          // below passes the remainder to the next segment.
          val topProgress = if (progress >= percentOfPath) percentOfPath else progress
          val progressTopLength = (topProgress / percentOfPath) * topLength
          // Starts at the midpoint of the left edge, on the stroke's centerline.
          path.moveTo(halfStroke, height / 2F)
          path.lineTo(halfStroke, (height / 2F) - progressTopLength)
          p - topProgress
        }
      }

      carry = when (carry) {
        0F -> 0F
        else -> {
          val leftTopLength = sideWidth()
          val percentOfPath = leftTopLength / perimeter()
          val leftTopProgress = if (carry >= percentOfPath) percentOfPath else carry
          val progressLeftTopLength = (leftTopProgress / percentOfPath) * leftTopLength
          path.lineTo(halfStroke + progressLeftTopLength, halfStroke)
          carry - leftTopProgress
        }
      }

      carry = when (carry) {
        0F -> 0F
        else -> {
          val rightLength = sideHeight()
          val percentOfPath = rightLength / perimeter()
          val rightProgress = if (carry >= percentOfPath) percentOfPath else carry
          val progressRightLength = (rightProgress / percentOfPath) * rightLength
          path.lineTo(width - halfStroke, halfStroke + progressRightLength)
          carry - rightProgress
        }
      }

      carry = when (carry) {
        0F -> 0F
        else -> {
          val rightBottomLength = sideWidth()
          val percentOfPath = rightBottomLength / perimeter()
          val rightBottomProgress = if (carry >= percentOfPath) percentOfPath else carry
          val progressBottomRightLength = (rightBottomProgress / percentOfPath) * rightBottomLength
          // x moves left from the bottom-right corner as the bottom segment fills.
          path.lineTo(halfStroke + sideWidth() - progressBottomRightLength, (height - halfStroke))
          carry - rightBottomProgress
        }
      }

      carry.takeIf { it != 0F }?.also {
        val bottomLength = sideHeight() / 2
        val percentOfPath = bottomLength / perimeter()
        val bottomProgress = if (carry >= percentOfPath) percentOfPath else carry
        val progressBottomLength = (bottomProgress / percentOfPath) * bottomLength
        // Rises from the bottom-left corner. Its cap makes full progress close the loop exactly at
        // the starting point.
        path.lineTo(halfStroke, halfStroke + sideHeight() - progressBottomLength)
      }
    }

    /**
     * The distance between stroke centers, which is the width minus the two half strokes.
     */
    private fun sideWidth() = width - strokeWidth
    private fun sideHeight() = height - strokeWidth
    private fun perimeter(): Float = (sideHeight() + sideWidth()) * 2
  }

  /**
   * Example: width 120, height 40 and stroke 2 give a radius of 19, a semicircle of about 59.7, a
   * straight of 80 and a perimeter of about 279.4. The first quarter arc is then about 10.7% of
   * the path.
   */
  private inner class RoundedProgressDrawer : ProgressDrawer {
    override fun drawProgress() {
      val p = progress
      var carry = when (p) {
        0F -> 0F
        else -> {
          val topLength = semicircleLength() / 2
          val arcPercent = topLength / perimeter()
          val topProgress = if (progress >= arcPercent) arcPercent else progress
          // The segment's fraction is scaled to degrees: a quarter arc spans 90, so half of its
          // share sweeps 45.
          val progressTopLength = (topProgress / arcPercent) * 90
          // Canvas angles run clockwise from the 3 o'clock position, so a sweep starting at 180
          // climbs from the left middle toward the top. addArc starts a new contour at the arc's
          // start point.
          path.addArc(
            halfStroke,
            halfStroke,
            halfStroke + radius() * 2,
            halfStroke + radius() * 2,
            180F,
            progressTopLength
          )
          p - topProgress
        }
      }
      carry = when (carry) {
        0F -> 0F
        else -> {
          val leftTopLength = straightLength()
          val percentOfPath = leftTopLength / perimeter()
          val rightTopProgress = if (carry >= percentOfPath) percentOfPath else carry
          val progressRightTopLength = (rightTopProgress / percentOfPath) * leftTopLength
          // x counts from height / 2, the center of the left end circle, where the top straight
          // begins.
          path.lineTo((height / 2F) + progressRightTopLength, halfStroke)
          carry - rightTopProgress
        }
      }
      carry = when (carry) {
        0F -> 0F
        else -> {
          val rightLength = semicircleLength()
          val percentOfPath = rightLength / perimeter()
          val rightProgress = if (carry >= percentOfPath) percentOfPath else carry
          val progressRightLength = (rightProgress / percentOfPath) * 180
          // Starts at the top (-90) and sweeps up to 180 degrees clockwise around the right end
          // circle, down to the bottom.
          path.addArc(
            width - halfStroke - radius() * 2,
            halfStroke,
            width - halfStroke,
            halfStroke + radius() * 2,
            -90F,
            progressRightLength
          )
          carry - rightProgress
        }
      }
      carry = when (carry) {
        0F -> 0F
        else -> {
          val rightLength = straightLength()
          val percentOfPath = rightLength / perimeter()
          val bottomStraightProgress = if (carry >= percentOfPath) percentOfPath else carry
          val progressBottomStraightLength = (bottomStraightProgress / percentOfPath) * rightLength
          // Moves left from the center of the right end circle along the bottom edge.
          path.lineTo(width - (height / 2F) - progressBottomStraightLength, (height - halfStroke))
          carry - bottomStraightProgress
        }
      }

      carry.takeIf { it != 0F }?.also {
        val leftLength = semicircleLength() / 2
        val percentOfPath = leftLength / perimeter()
        val leftProgress = if (carry >= percentOfPath) percentOfPath else carry
        val progressLeftLength = (leftProgress / percentOfPath) * 90
        // Starts at the bottom (90) and sweeps clockwise back toward the left middle, where the
        // first arc began.
        path.addArc(
          halfStroke,
          halfStroke,
          halfStroke + radius() * 2,
          halfStroke + radius() * 2,
          90F,
          progressLeftLength
        )
      }
    }

    /**
     * The distance between the centers of the two end circles.
     */
    private fun straightLength() = width - height.toFloat()
    private fun semicircleLength() = Math.PI.toFloat() * radius()
    private fun radius() = (height / 2F) - halfStroke
    private fun perimeter() = (semicircleLength() + straightLength()) * 2
  }
}

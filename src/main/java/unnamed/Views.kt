package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Dimensions
import kotlin.math.roundToInt

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleIf(condition: Boolean) = if (condition) visible() else gone()

/**
 * This many density-independent pixels in pixels.
 */
val Float.dpf: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

val Int.dp: Int get() = toFloat().dpf.toInt()

fun Int.dpToPx(): Int = dp

/**
 * The size in pixels of this dimension resource.
 */
val Int.dimenPx: Int get() = AppResources.dimenPixels(this)

fun Int.dimenPixelSize(): Int = dimenPx

/**
 * The colour of this colour resource.
 */
fun Int.resolveColor(): Int = AppResources.color(this)

fun Int.asDrawable(): Drawable? = AppResources.drawable(this)

/**
 * The height of a box width wide with the given width:height ratio.
 */
fun aspectHeight(width: Int, ratio: Float): Int = (width / ratio).roundToInt()

/**
 * Vertical padding of this many density-independent pixels, in pixels.
 */
fun vertPadding(value: Float): Float = value.dpf

fun View.updateWidth(width: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)).also { it.width = width }
}

fun View.updateHeight(height: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)).also { it.height = height }
}

/**
 * This many scale-independent pixels in pixels.
 */
val Float.spToPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

/**
 * This many pixels in scale-independent pixels.
 */
@Suppress("DEPRECATION")
val Float.pxToSp: Float get() = this / Resources.getSystem().displayMetrics.scaledDensity

/**
 * Runs action once, after the next layout of this view.
 */
fun View.afterLayout(action: () -> Unit) = doOnNextLayout { action() }

/**
 * A short buzz, as feedback to a tap.
 */
fun Context.vibrate() = Haptics.shortVibrateImpact(this, VIBRATION_MS)

private const val VIBRATION_MS = 20L

/**
 * Sets the margins given, in pixels; a null side keeps its margin. Views whose layout params have
 * no margins are left as they are.
 */
fun View.updateMargins(start: Int?, top: Int?, end: Int?, bottom: Int?) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    start?.let { params.marginStart = it }
    top?.let { params.topMargin = it }
    end?.let { params.marginEnd = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}

/**
 * Pads the view by dimensions, start and end relative to the layout direction; null leaves the
 * padding as it is.
 */
fun View.applyPadding(dimensions: Dimensions?) {
    if (dimensions != null) setPaddingRelative(dimensions.start, dimensions.top, dimensions.end, dimensions.bottom)
}

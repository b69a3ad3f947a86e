package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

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

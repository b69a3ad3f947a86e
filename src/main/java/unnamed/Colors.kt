@file:JvmName("ColorStrings")

package unnamed

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * The colour of a string such as "#RRGGBB", or null when it is no colour.
 */
@JvmName("parseColor")
fun String.toColorIntOrNull(): Int? = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    null
}

/**
 * This colour with its alpha set to alpha (0 to 255).
 */
fun Int.withAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

@file:JvmName("ColorStrings")

package unnamed

import android.graphics.Color

/**
 * The colour of a string such as "#RRGGBB", or null when it is no colour.
 */
@JvmName("parseColor")
fun String.toColorIntOrNull(): Int? = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    null
}

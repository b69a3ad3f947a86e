package unnamed

import android.util.DisplayMetrics

/**
 * The size of the display, in pixels.
 */
class DisplayInfo(private val metrics: DisplayMetrics) {
    fun width(): Int = metrics.widthPixels

    companion object {
        @JvmStatic
        fun current() = DisplayInfo(AppResources.context.resources.displayMetrics)
    }
}

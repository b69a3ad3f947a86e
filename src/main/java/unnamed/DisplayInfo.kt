/*
 * Reads the display's pixel size from the metrics passed in. current() and get() both build one
 * from the app context's display metrics.
 */
package unnamed

import android.util.DisplayMetrics

/**
 * The size of the display, in pixels.
 */
class DisplayInfo(private val metrics: DisplayMetrics) {
    fun width(): Int = metrics.widthPixels

    val width: Int get() = metrics.widthPixels

    /**
     * height is copied once when the object is built, while width reads the metrics on each call.
     */
    @JvmField
    val height: Int = metrics.heightPixels

    companion object {
        @JvmStatic
        fun current() = DisplayInfo(AppResources.context.resources.displayMetrics)

        @JvmStatic
        fun get() = current()
    }
}

typealias DisplayUtils = DisplayInfo

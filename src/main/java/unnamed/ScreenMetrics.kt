package unnamed

/**
 * The screen's height and the status bar's, in pixels.
 */
class ScreenMetrics(val height: Int, val statusBarHeight: Int)

fun metrics() = ScreenMetrics(AppResources.context.resources.displayMetrics.heightPixels, SystemDimensions.current().statusBarHeight.value)

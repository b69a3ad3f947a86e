package unnamed

import dk.tallazo.tv2regionerne.core_ui.R

/**
 * Sizes of the system's bars and of the app's toolbar, which is padded down under the status bar.
 */
class SystemDimensions {
    /**
     * The status bar's height; the main screen sets it from the window insets.
     */
    val statusBarHeight = IntHolder()

    fun toolbarHeight(): Int = 56.dp + statusBarHeight.value

    companion object {
        private val current = SystemDimensions()

        @JvmStatic
        fun current() = current

        @JvmStatic
        fun useRoundedCorners(): Boolean = AppResources.context.resources.getBoolean(R.bool.use_rounded_corners)
    }
}

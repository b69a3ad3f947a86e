package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * A colour for the light theme and one for the dark theme.
 */
data class ThemeColorPair(@JvmField val light: Int, @JvmField val dark: Int)

data class TintPair(@JvmField val light: ColorStateList, @JvmField val dark: ColorStateList)

data class ThemedDrawable(@JvmField val light: Drawable?, @JvmField val dark: Drawable?)

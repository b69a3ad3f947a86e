@file:JvmName("BindingUtils")

package unnamed

import android.content.res.ColorStateList
import android.view.View
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * Colours the view's background for the theme: tints the background it has, or sets one. Null
 * colours give the theme's default colours.
 */
fun View.applyTheme(theme: Theme, colors: ThemeColorPair?) {
    val color = ThemeColors.selectColorOrDefault(theme, colors)
    if (background != null) backgroundTintList = ColorStateList.valueOf(color) else setBackgroundColor(color)
}

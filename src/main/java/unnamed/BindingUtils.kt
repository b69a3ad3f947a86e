@file:JvmName("BindingUtils")

package unnamed

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * Colours the view's background for the theme: tints the background it has, or sets one. Null
 * colours give the theme's default colours.
 */
fun View.applyTheme(theme: Theme, colors: ThemeColorPair?) {
    val color = ThemeColors.selectColorOrDefault(theme, colors)
    if (background != null) backgroundTintList = ColorStateList.valueOf(color) else setBackgroundColor(color)
}

fun setHeight(view: View, height: Int) = view.updateHeight(height)

fun setTopMargin(view: View, margin: Int) = view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = margin }

fun setBottomMargin(view: View, margin: Int) = view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = margin }

/**
 * The theme's background; no theme yet gives the current one.
 */
fun setBackgroundTheme(view: View, theme: Theme?, colors: ThemeColorPair?) = view.applyTheme(theme ?: ThemeManager.currentTheme.get()!!, colors)

fun setOnClick(view: View, listener: View.OnClickListener?) {
    view.setOnClickListener(listener)
    view.isClickable = listener != null
}

fun setVisible(view: View, visible: Boolean) = view.visibleIf(visible)

fun setClickListener(view: View, listener: View.OnClickListener?) = view.setOnClickListener(listener)

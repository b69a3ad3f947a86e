package unnamed

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * Colours a text in the colour of the theme.
 */
object ViewThemer {
    @JvmStatic
    fun apply(view: TextView, theme: Theme, colors: ThemeColorPair) = view.setTextColor(ThemeColors.selectColor(theme, colors))
}

/**
 * Tints an icon in the colour of the theme.
 */
object IconThemer {
    @JvmStatic
    fun apply(view: ImageView, theme: Theme, colors: ThemeColorPair) =
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ThemeColors.selectColor(theme, colors)))
}

/*
 * Value type for one text style: a required typeface plus optional light and dark colors, size,
 * letter spacing and extra line spacing in pixels.
 */
package dk.tallazo.tv2regionerne.core_ui.textStyle

import android.graphics.Typeface
import androidx.annotation.ColorInt

data class TextStyle(
    val typeface: Typeface,
    @ColorInt val textColorLight: Int?,
    @ColorInt val textColorDark: Int?,
    val textSize: Float?,
    val letterSpacing: Float?,
    val lineSpacingExtraPx: Int?
) {

    companion object {
        /**
         * Builds a style that carries only the typeface, with every other field null.
         */
        fun createDefaultStyle(typeface: Typeface) = TextStyle(
            typeface = typeface,
            textColorLight = null,
            textColorDark = null,
            textSize = null,
            letterSpacing = null,
            lineSpacingExtraPx = null
        )
    }
}

/*
 * Builds a themed CharSequence from a template. `format` picks the theme's colour from the pair.
 * It then either draws a tinted icon over the first "%s" or swaps that "%s" for the argument, and
 * colours the whole result. Instances come only from `create`.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * A text in the theme's colour whose "%s" shows an icon tinted alike, or, with no icon, the
 * argument.
 */
class TextFormatter private constructor(
    private val template: String,
    private val argument: String?,
    private val icon: Drawable?,
    private val colors: ThemeColorPair
) {
    fun format(theme: Theme): CharSequence {
        val color = ThemeColors.selectColor(theme, colors)
        val builder = SpannableStringBuilder(template)
        val start = template.indexOf(PLACEHOLDER)
        // Only the first "%s" is handled. A template without one is returned unchanged apart from
        // the colour.
        if (start >= 0) {
            if (icon != null) {
                // `mutate` keeps the tint from reaching other drawables that share this one's
                // state. The bounds are set because `ImageSpan` draws the drawable within them.
                val tinted = icon.mutate().also {
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    it.setTint(color)
                }
                // The two placeholder characters stay in the text but are drawn as the icon.
                builder.setSpan(ImageSpan(tinted), start, start + PLACEHOLDER.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // For example, "Live %s" with "now" gives "Live now". A null argument just removes
                // the placeholder.
                builder.replace(start, start + PLACEHOLDER.length, argument.orEmpty())
            }
        }
        // The span is inclusive at its start, so text inserted at position 0 later takes the
        // colour too.
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    companion object {
        private const val PLACEHOLDER = "%s"

        @JvmStatic
        fun create(template: String, argument: String?, icon: Drawable?, colors: ThemeColorPair) =
            TextFormatter(template, argument, icon, colors)
    }
}

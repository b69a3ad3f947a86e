/*
 * Builds a horizontal button from the text_icon_button layout, with an icon and a title whose
 * text, drawable and alphas come from XML attributes. setButtonTheme tints the icon and the title
 * text with the theme's base color. The companion's measureContentHeight predicts the button's
 * height without inflating it.
 */
package dk.tallazo.tv2regionerne.core_ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import dk.tallazo.tv2regionerne.core_ui.R
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import timber.log.Timber
import unnamed.TextIconButtonBinding
import unnamed.ThemeColors
import unnamed.dimenPixelSize
import unnamed.layoutInflater
import unnamed.TextMeasurer

class TextIconButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: TextIconButtonBinding
    init {
        // Inflating with this as the root attaches the layout's views to the button, and bind then
        // looks them up.
        context.layoutInflater.inflate(R.layout.text_icon_button, this)
        binding = TextIconButtonBinding.bind(this)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = R.dimen.text_icon_button_padding.dimenPixelSize()
        setPadding(padding, padding, padding, padding)

        // Alphas default to 1.0 (opaque); a missing text or icon is set as null.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TextIconButton)
        try {
            val text = attributes.getString(R.styleable.TextIconButton_text)
            val textAlpha = attributes.getFloat(R.styleable.TextIconButton_textAlpha, 1.0f)
            val icon = attributes.getDrawable(R.styleable.TextIconButton_icon)
            val iconAlpha = attributes.getFloat(R.styleable.TextIconButton_iconAlpha, 1.0f)

            binding.title.text = text
            binding.title.alpha = textAlpha
            binding.icon.setImageDrawable(icon)
            binding.icon.alpha = iconAlpha
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            attributes.recycle()
        }
    }

    fun setButtonTheme(theme: Theme) {
        val baseColor = ThemeColors.resolveBaseColor(theme)
        ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(baseColor))
        binding.title.setTextColor(baseColor)
    }

    companion object {
        /**
         * The result is the taller of the measured title text and the icon's intrinsic height,
         * plus the padding at top and bottom. Example: text 40px, icon 48px and padding 8px give
         * 48 + 16 = 64.
         */
        fun measureContentHeight(text: String, icon: Drawable): Int {
            return TextMeasurer.measureHeight(text, TextStyleType.CTA_SECONDARY, Int.MAX_VALUE, 0, 0, 0, 0)
                .coerceAtLeast(icon.intrinsicHeight)
                .plus(R.dimen.text_icon_button_padding.dimenPixelSize() * 2)
        }
    }
}

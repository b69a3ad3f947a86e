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
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // bind then reads from.
        context.layoutInflater.inflate(2131558643, this)
        binding = TextIconButtonBinding.bind(this)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = 2131165720.dimenPixelSize()
        setPadding(padding, padding, padding, padding)

        // Indices: 0 icon, 1 icon alpha, 2 text, 3 text alpha. Alphas default to 1.0 (opaque); a
        // missing text or icon is set as null.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TextIconButton)
        try {
            val text = attributes.getString(2)
            val textAlpha = attributes.getFloat(3, 1.0f)
            val icon = attributes.getDrawable(0)
            val iconAlpha = attributes.getFloat(1, 1.0f)

            binding.title.text = text
            binding.title.alpha = textAlpha
            binding.icon.setImageDrawable(icon)
            binding.icon.alpha = iconAlpha
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        } finally {
            attributes.recycle()
        }
    }

    fun setButtonTheme(theme: Theme) {
        // Icon tint and text share one color so both follow the theme together.
        val baseColor = ThemeColors.resolveBaseColor(theme)
        ImageViewCompat.setImageTintList(binding.icon, ColorStateList.valueOf(baseColor))
        binding.title.setTextColor(baseColor)
    }

    companion object {
        /**
         * Mirrors the layout in init: the taller of text and icon, plus the same padding top and
         * bottom. Example: text 20, icon 24, padding 8 gives 24 + 16 = 40.
         */
        fun measureContentHeight(text: String, icon: Drawable): Int {
            return TextMeasurer.measureHeight(text, TextStyleType.CTA_SECONDARY, Int.MAX_VALUE, 0, 0, 0, 0)
                .coerceAtLeast(icon.intrinsicHeight)
                .plus(2131165720.dimenPixelSize() * 2)
        }
    }
}

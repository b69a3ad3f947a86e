package unnamed

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyle
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import kotlin.math.ceil

/**
 * How a text is laid out to be measured.
 */
sealed class TextLayoutSpec {
    data class Styled(val style: TextStyle, val maxLines: Int, val includeFontPadding: Boolean) : TextLayoutSpec()

    /**
     * A text size in the TypedValue unit given (2 is sp) and a typeface, with the layout's other
     * settings.
     */
    data class Params(
        val textSize: Float, val textSizeUnit: Int, val typeface: Typeface?, val style: TextStyle?,
        val maxLines: Int, val includeFontPadding: Boolean, val lineSpacingExtra: Float
    ) : TextLayoutSpec()
}

/**
 * The style's text size in sp; only for styles that set one.
 */
val TextStyle.textSizeSp: Float get() = textSize!!

/**
 * Measures text as a BaseTextView draws it in a style: typeface, text size and line spacing.
 * Sizes are in pixels and include the paddings.
 */
object TextMeasurer {
    /** Held by callers that measure from more than one thread. */
    @JvmField
    val lock = Any()

    private fun paint(style: TextStyle) = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        typeface = style.typeface
        textSize = style.textSizeSp.spToPx
    }

    fun measureWidth(
        text: String, style: TextStyle, paddingTop: Int, paddingBottom: Int, paddingLeft: Int, paddingRight: Int
    ): Int = ceil(paint(style).measureText(text)).toInt() + paddingLeft + paddingRight

    fun measureLayoutHeight(
        text: CharSequence, spec: TextLayoutSpec.Styled, width: Int,
        paddingTop: Int, paddingBottom: Int, paddingLeft: Int, paddingRight: Int
    ): Int {
        // The constructor, as StaticLayout.Builder needs API 23; the first maxLines lines count.
        @Suppress("DEPRECATION")
        val layout = StaticLayout(
            text, paint(spec.style), width - paddingLeft - paddingRight, Layout.Alignment.ALIGN_NORMAL,
            1f, (spec.style.lineSpacingExtraPx ?: 0).toFloat(), spec.includeFontPadding
        )
        return layout.getLineTop(minOf(layout.lineCount, spec.maxLines)) + paddingTop + paddingBottom
    }

    /**
     * The width of text on one line in spec's text size and typeface, with the paddings.
     */
    @JvmStatic
    fun measureWidth(
        text: String, spec: TextLayoutSpec.Params, paddingTop: Int, paddingBottom: Int, paddingLeft: Int, paddingRight: Int
    ): Int {
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        paint.typeface = spec.typeface
        paint.textSize = TypedValue.applyDimension(spec.textSizeUnit, spec.textSize, Resources.getSystem().displayMetrics)
        return ceil(paint.measureText(text)).toInt() + paddingLeft + paddingRight
    }

    /**
     * The height of one line of text at sizeSp in typeface, in pixels.
     */
    @JvmStatic
    fun measureHeight(text: String, sizeSp: Float, typeface: Typeface?): Int {
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        paint.typeface = typeface
        paint.textSize = sizeSp.spToPx
        val metrics = paint.fontMetricsInt
        return metrics.descent - metrics.ascent
    }

    /**
     * The width of text on one line at sizeSp in typeface, in pixels.
     */
    fun measure(text: String, sizeSp: Float, typeface: Typeface?): Int {
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        paint.typeface = typeface
        paint.textSize = sizeSp.spToPx
        return ceil(paint.measureText(text)).toInt()
    }

    /**
     * The height of the whole text in the style of type, laid out in width.
     */
    fun measureHeight(
        text: String?, type: TextStyleType, width: Int,
        paddingTop: Int, paddingBottom: Int, paddingStart: Int, paddingEnd: Int
    ): Int = measureLayoutHeight(
        text.orEmpty(), TextLayoutSpec.Styled(TextStyles.getTextStyle(type), Int.MAX_VALUE, false), width,
        paddingTop, paddingBottom, paddingStart, paddingEnd
    )
}

/*
 * Supplies text styles keyed by TextStyleType from two sources. The first is two fixed maps, built
 * lazily on first access: system styles, built from platform sans-serif typefaces and app color
 * resources, and default styles that set only a typeface. The second is helpers for subclasses
 * that read a JSON asset and turn a list of TextStyleEntity into styles, loading each font from
 * the assets folder and finding light and dark colors by resource name. Subclasses provide init
 * and getTextStyle, and decide how these sources are combined.
 */
package dk.tallazo.tv2regionerne.core_ui.textStyle

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import dk.tallazo.tv2regionerne.core_ui.R
import java.io.IOException
import timber.log.Timber
import unnamed.dpToPx
import unnamed.resolveColor

/**
 * Each prefix is joined to an entity's textColor to form a resource name; for example, textColor
 * "text_primary" gives system_light_text_primary and system_dark_text_primary, the same names
 * systemStyles references directly.
 */
private const val RESOURCE_LIGHT_PREFIX = "system_light_"
private const val RESOURCE_DARK_PREFIX = "system_dark_"

/**
 * An entity's font is opened relative to this assets folder, so font "title.ttf" loads
 * fonts/title.ttf.
 */
private const val FONTS_PATH = "fonts/"

/**
 * Passed to getIdentifier so that a name only matches a color resource, not another resource type
 * with the same name.
 */
private const val COLOR_RESOURCE_TYPE = "color"

abstract class BaseStyleRepository {

    abstract val primaryColorLight: Int
    abstract val primaryColorDark: Int

    /**
     * Colors are resolved and line spacing is converted from dp to pixels once, when the map is
     * first read; after that the same TextStyle objects are returned. LINK has no colors, so both
     * its light and dark values are null.
     */
    val systemStyles by lazy {
        val robotoRegular = Typeface.create("sans-serif", Typeface.NORMAL)
        val robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        val robotoBold = Typeface.create("sans-serif", Typeface.BOLD)
        mapOf(
            TextStyleType.BODY_1 to TextStyle(
                typeface = robotoRegular,
                textColorLight = R.color.system_light_text_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_primary.resolveColor(),
                textSize = 17f,
                letterSpacing = null,
                lineSpacingExtraPx = 6.dpToPx()
            ),
            TextStyleType.BODY_2 to TextStyle(
                typeface = robotoMedium,
                textColorLight = R.color.system_light_text_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_primary.resolveColor(),
                textSize = 15f,
                letterSpacing = null,
                lineSpacingExtraPx = 0
            ),
            TextStyleType.TITLE_1 to TextStyle(
                typeface = robotoBold,
                textColorLight = R.color.system_light_text_secondary.resolveColor(),
                textColorDark = R.color.system_dark_text_secondary.resolveColor(),
                textSize = 15f,
                letterSpacing = null,
                lineSpacingExtraPx = 5.dpToPx()
            ),
            TextStyleType.TITLE_2 to TextStyle(
                typeface = robotoBold,
                textColorLight = R.color.system_light_text_secondary.resolveColor(),
                textColorDark = R.color.system_dark_text_secondary.resolveColor(),
                textSize = 16f,
                letterSpacing = null,
                lineSpacingExtraPx = 2.dpToPx()
            ),
            TextStyleType.TITLE_3 to TextStyle(
                typeface = robotoBold,
                textColorLight = R.color.system_light_palette_white_90.resolveColor(),
                textColorDark = R.color.system_dark_palette_white_90.resolveColor(),
                textSize = 12f,
                letterSpacing = null,
                lineSpacingExtraPx = 0
            ),
            TextStyleType.CTA_PRIMARY to TextStyle(
                typeface = robotoBold,
                textColorLight = R.color.system_light_text_secondary.resolveColor(),
                textColorDark = R.color.system_dark_text_secondary.resolveColor(),
                textSize = 16f,
                letterSpacing = null,
                lineSpacingExtraPx = 1.dpToPx()
            ),
            TextStyleType.CTA_SECONDARY to TextStyle(
                typeface = robotoMedium,
                textColorLight = R.color.system_light_text_brand_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_brand_primary.resolveColor(),
                textSize = 16f,
                letterSpacing = null,
                lineSpacingExtraPx = 1.dpToPx()
            ),
            TextStyleType.LINK to TextStyle(
                typeface = robotoMedium,
                textColorLight = null,
                textColorDark = null,
                textSize = 15f,
                letterSpacing = null,
                lineSpacingExtraPx = 0
            ),
            TextStyleType.CAPTION_1 to TextStyle(
                typeface = robotoMedium,
                textColorLight = R.color.system_light_text_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_primary.resolveColor(),
                textSize = 14f,
                letterSpacing = null,
                lineSpacingExtraPx = 5.dpToPx()
            ),
            TextStyleType.CAPTION_2 to TextStyle(
                typeface = robotoMedium,
                textColorLight = R.color.system_light_text_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_primary.resolveColor(),
                textSize = 12f,
                letterSpacing = null,
                lineSpacingExtraPx = 7.dpToPx()
            ),
            TextStyleType.CAPTION_3 to TextStyle(
                typeface = robotoRegular,
                textColorLight = R.color.system_light_text_brand_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_brand_primary.resolveColor(),
                textSize = 14f,
                letterSpacing = null,
                lineSpacingExtraPx = 4.dpToPx()
            ),
            TextStyleType.LIST_TITLE to TextStyle(
                typeface = robotoBold,
                textColorLight = R.color.system_light_text_brand_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_brand_primary.resolveColor(),
                textSize = 13f,
                letterSpacing = null,
                lineSpacingExtraPx = 0
            ),
            TextStyleType.DESCRIPTION to TextStyle(
                typeface = robotoRegular,
                textColorLight = R.color.system_light_text_brand_primary.resolveColor(),
                textColorDark = R.color.system_dark_text_brand_primary.resolveColor(),
                textSize = 13f,
                letterSpacing = null,
                lineSpacingExtraPx = 0
            )
        )
    }

    /**
     * Every entry comes from createDefaultStyle, so it differs only by typeface and leaves color,
     * size and spacing null.
     */
    val defaultStyles by lazy {
        val defaultRegular = Typeface.create("sans-serif", Typeface.NORMAL)
        val defaultMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        val defaultBold = Typeface.create("sans-serif", Typeface.BOLD)
        mapOf(
            TextStyleType.DEFAULT_REGULAR to TextStyle.createDefaultStyle(defaultRegular),
            TextStyleType.DEFAULT_MEDIUM to TextStyle.createDefaultStyle(defaultMedium),
            TextStyleType.DEFAULT_BOLD to TextStyle.createDefaultStyle(defaultBold)
        )
    }

    /**
     * Declared to throw IOException, which getJsonFromAssets raises when an asset cannot be opened
     * or read.
     */
    @Throws(IOException::class)
    abstract fun init(context: Context)

    /**
     * Nullable, so a subclass can return null when it has no style for the requested type.
     */
    abstract fun getTextStyle(type: TextStyleType): TextStyle?

    private fun createTextStyleFromEntity(entity: TextStyleEntity, context: Context): TextStyle {
        // If the font asset is missing or cannot be loaded, the error is logged and
        // Typeface.DEFAULT is used, so one bad font name does not stop the style from being built.
        val typeface = try {
            Typeface.createFromAsset(context.assets, FONTS_PATH + entity.font)
        } catch (exception: Exception) {
            Timber.e(exception)
            Typeface.DEFAULT
        }
        // A missing color resource gives null for that color instead of an error; the light and
        // dark colors are looked up independently, so either one can be null on its own.
        val textLightColor = getColorResIdByResourceName(RESOURCE_LIGHT_PREFIX + entity.textColor, context)?.let {
            ContextCompat.getColor(context, it)
        }
        val textDarkColor = getColorResIdByResourceName(RESOURCE_DARK_PREFIX + entity.textColor, context)?.let {
            ContextCompat.getColor(context, it)
        }
        // The integer text size becomes a Float, and lineSpacingExtra is treated as dp and
        // converted to pixels.
        return TextStyle(
            typeface = typeface,
            textColorLight = textLightColor,
            textColorDark = textDarkColor,
            textSize = entity.textSize.toFloat(),
            letterSpacing = entity.letterSpacing,
            lineSpacingExtraPx = entity.lineSpacingExtra.dpToPx()
        )
    }

    /**
     * Returns the resource id, or null when the name is unknown (getIdentifier gives 0) or when
     * the lookup throws.
     */
    private fun getColorResIdByResourceName(resourceName: String, context: Context): Int? {
        return try {
            // getIdentifier returns 0 when no such color resource exists
            context.resources.getIdentifier(resourceName, COLOR_RESOURCE_TYPE, context.packageName)
                .takeIf { it != 0 }
        } catch (exception: Exception) {
            Timber.e(exception)
            null
        }
    }

    @Throws(IOException::class)
    fun getJsonFromAssets(context: Context, path: String): String {
        // Reads the whole asset into one string; use closes the reader even if reading fails, and
        // any IOException passes on to the caller.
        return context.assets.open(path).bufferedReader().use { it.readText() }
    }

    /**
     * Entities whose names do not match a known type are logged and dropped. If two entities map
     * to the same type, toMap keeps the later one.
     */
    fun mapEntitiesToTextStyles(entities: List<TextStyleEntity>, context: Context): Map<TextStyleType, TextStyle> {
        return entities.mapNotNull { entity ->
            val styleType = TextStyleType.getByName(entity.name)
            // UNDEFINED is the result getByName gives here for a name with no matching type.
            if (styleType != TextStyleType.UNDEFINED) {
                val textStyle = createTextStyleFromEntity(entity, context)
                styleType to textStyle
            } else {
                Timber.e(IllegalStateException("TextStyleType with name \"${entity.name}\" not found"))
                null
            }
        }.toMap()
    }
}

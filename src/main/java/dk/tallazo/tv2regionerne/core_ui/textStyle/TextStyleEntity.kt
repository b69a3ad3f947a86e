/*
 * Holds one named text style read from JSON through Moshi; only letterSpacing is nullable, and
 * lineSpacingExtra keeps a camelCase JSON key while the other keys are snake_case.
 */
package dk.tallazo.tv2regionerne.core_ui.textStyle

import com.squareup.moshi.Json

data class TextStyleEntity(
    @Json(name = "name")
    val name: String,

    @Json(name = "font")
    val font: String,

    @Json(name = "text_color")
    val textColor: String,

    @Json(name = "text_size")
    val textSize: Int,

    @Json(name = "letter_spacing")
    val letterSpacing: Float?,

    @Json(name = "lineSpacingExtra")
    val lineSpacingExtra: Int
)

/*
 * Models the two page-header shapes read from JSON, text and logo, and converts each to its
 * ModulePageHeader domain form, turning absent flags into false.
 */
package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader

sealed class ModulePageHeaderEntity {
    abstract fun toDomain(): ModulePageHeader

    @JsonClass(generateAdapter = true)
    data class Text(
        val title: String,
        val showSettings: Boolean?,
        val showSearch: Boolean?,
        val style: String?,
    ) : ModulePageHeaderEntity() {
        /**
         * Null showSettings or showSearch become false, so header JSON with neither flag yields
         * both off; the title is passed on unchanged.
         */
        override fun toDomain(): ModulePageHeader {
            return ModulePageHeader.Text(
                title = title,
                showSettings = showSettings ?: false,
                showSearch = showSearch ?: false,
                // Every style, known or unknown, is shown with the default style
                textStyle = if (style == "default"
                    || style == "big"
                ) ModulePageHeader.Text.Style.DEFAULT else ModulePageHeader.Text.Style.DEFAULT
            )
        }
    }

    @JsonClass(generateAdapter = true)
    data class Logo(
        val showSettings: Boolean?,
        val showSearch: Boolean?
    ) : ModulePageHeaderEntity() {
        /**
         * Same null-to-false rule as Text; a logo header carries no title or style.
         */
        override fun toDomain(): ModulePageHeader {
            return ModulePageHeader.Logo(
                showSettings = showSettings ?: false,
                showSearch = showSearch ?: false,
            )
        }
    }
}

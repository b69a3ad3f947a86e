/*
 * Models a module header as either a default header with a title, an optional button and a style
 * string, or an Unknown placeholder, and converts each to the matching domain ModuleHeader through
 * unwrap.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.toUpperCaseDA
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ButtonEntity
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleHeader

sealed class ModuleHeaderEntity {

    @JsonClass(generateAdapter = true)
    data class ModuleHeaderDefaultEntity(
        val title: String,
        val button: ButtonEntity?,
        val style: String?
    ) : ModuleHeaderEntity() {
        /**
         * Any style other than level2, including null or an unrecognised value, falls back to
         * LEVEL_1.
         */
        private fun unwrapStyle() = when (style) {
            "level1" -> ModuleHeader.ModuleHeaderDefault.HeaderStyle.LEVEL_1
            "level2" -> ModuleHeader.ModuleHeaderDefault.HeaderStyle.LEVEL_2
            else -> ModuleHeader.ModuleHeaderDefault.HeaderStyle.LEVEL_1
        }

        /**
         * The title is upper-cased with toUpperCaseDA, and a button whose action is null is
         * dropped.
         */
        override fun unwrap() = ModuleHeader.ModuleHeaderDefault(
            title = title.toUpperCaseDA(),
            button = if (button?.action != null) button.unwrap() else null,
            style = unwrapStyle()
        )
    }

    object Unknown : ModuleHeaderEntity() {
        override fun unwrap() = ModuleHeader.Unknown
    }

    abstract fun unwrap(): ModuleHeader
}

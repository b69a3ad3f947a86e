/*
 * A module's header: either a default one with a title, an optional button and one of two levels,
 * or Unknown.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Button

sealed class ModuleHeader {
    data class ModuleHeaderDefault(
        val title: String,
        val button: Button?,
        val style: HeaderStyle
    ) : ModuleHeader() {
        enum class HeaderStyle {
            LEVEL_1, LEVEL_2
        }
    }

    object Unknown : ModuleHeader()
}

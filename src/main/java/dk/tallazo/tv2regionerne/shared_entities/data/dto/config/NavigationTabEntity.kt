/*
 * Holds a navigation tab as the server sends it; unwrap turns it into the domain NavigationTab,
 * mapping its type string and theme. The type comparison is exact and case-sensitive, so
 * "ModulePage" gives UNKNOWN.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.config

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ThemeEntity
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab

data class NavigationTabEntity(
    val id: String,
    val title: String,
    val url: String,
    val type: String,
    val theme: String?
) {
    /**
     * Only the type "modulePage" is known; any other gives UNKNOWN.
     */
    fun unwrap() = NavigationTab(
        id = id,
        title = title,
        url = url,
        type = if (type == "modulePage") NavigationTab.Type.MODULE_PAGE else NavigationTab.Type.UNKNOWN,
        theme = ThemeEntity.unwrap(theme)
    )
}

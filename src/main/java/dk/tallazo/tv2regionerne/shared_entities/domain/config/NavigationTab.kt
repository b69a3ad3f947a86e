package dk.tallazo.tv2regionerne.shared_entities.domain.config

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * A tab of the main screen, showing the page at url.
 */
data class NavigationTab(
    val id: String,
    val title: String,
    val url: String,
    val type: Type,
    val theme: Theme
) {
    enum class Type {
        MODULE_PAGE, UNKNOWN
    }
}

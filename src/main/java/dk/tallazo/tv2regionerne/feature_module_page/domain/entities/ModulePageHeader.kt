/*
 * Header shown on a module page, either a titled text header with a style or a logo. Both variants
 * carry non-null settings and search flags.
 */
package dk.tallazo.tv2regionerne.feature_module_page.domain.entities

sealed class ModulePageHeader(open val showSettings: Boolean, open val showSearch: Boolean) {
    data class Text(val title: String, override val showSettings: Boolean, override val showSearch: Boolean, val textStyle: Style) :
        ModulePageHeader(showSettings, showSearch) {
        enum class Style {
            DEFAULT, BIG
        }
    }

    data class Logo(override val showSettings: Boolean, override val showSearch: Boolean) : ModulePageHeader(
        showSettings, showSearch)
}

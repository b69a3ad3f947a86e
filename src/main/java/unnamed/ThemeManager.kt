package unnamed

import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * The theme the screens show now, and for each tab of the main screen the themes of the pages
 * opened in it, the tab's own first.
 */
object ThemeManager {
    @JvmField
    val currentTheme = ObservableField(Theme.LIGHT)

    /**
     * The pages' themes by tab id; canBack is false for a page that takes its theme from the one
     * before it.
     */
    val themeHistory = mutableMapOf<String, MutableList<ThemeHistoryEntry>>()

    /**
     * The id of the selected tab.
     */
    var tabId: String? = null

    fun getDefaultTheme() = Theme.LIGHT

    fun initializeThemeHistory(theme: Theme, canBack: Boolean, tabId: String) {
        themeHistory[tabId] = mutableListOf(ThemeHistoryEntry(theme, canBack))
    }

    /**
     * Shows the theme of the page on top in the selected tab; DEFERRED gives the default theme.
     */
    fun onTabSelected(tab: NavigationTab) {
        tabId = tab.id
        val theme = themeHistory[tab.id]?.lastOrNull()?.theme ?: tab.theme
        currentTheme.set(if (theme == Theme.DEFERRED) getDefaultTheme() else theme)
    }

    class ThemeHistoryEntry(var theme: Theme, var canBack: Boolean)
}

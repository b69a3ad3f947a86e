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

    /**
     * Pushes the theme of a page opened in the selected tab and shows it; with none, the page
     * takes the theme of the page before it.
     */
    @JvmOverloads
    fun setTheme(theme: Theme? = null) {
        val shown = theme ?: currentTheme.get() ?: getDefaultTheme()
        tabId?.let { themeHistory.getOrPut(it) { mutableListOf() }.add(ThemeHistoryEntry(shown, theme != null)) }
        currentTheme.set(if (shown == Theme.DEFERRED) getDefaultTheme() else shown)
    }

    /**
     * The selected tab's history keeps its first page and one theme for each page on its back
     * stack: leaving pages pops theirs, and the theme of the page below shows again.
     */
    fun onBackStackChanged(pages: Int) {
        val history = tabId?.let { themeHistory[it] } ?: return
        while (history.size > pages + 1) history.removeAt(history.lastIndex)
        val theme = history.lastOrNull()?.theme ?: return
        currentTheme.set(if (theme == Theme.DEFERRED) getDefaultTheme() else theme)
    }

    class ThemeHistoryEntry(var theme: Theme, var canBack: Boolean)
}

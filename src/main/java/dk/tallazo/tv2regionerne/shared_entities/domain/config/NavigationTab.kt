package dk.tallazo.tv2regionerne.shared_entities.domain.config

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import java.util.Objects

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
    /**
     * Equal for tabs whose page is built the same: same url, type and title.
     */
    fun dataHashCode() = Objects.hash(url, type, title)

    /**
     * Equal for the same tab of the bar.
     */
    fun uiHashCode() = id.hashCode()

    enum class Type {
        MODULE_PAGE, UNKNOWN
    }
}

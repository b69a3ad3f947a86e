package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab

/**
 * The tabs of the main screen, in the order they are shown.
 */
data class NavigationConfig(val tabs: List<NavigationTab>)

/*
 * A page's banner is either scrolling text with its colours, optional overline and optional
 * action, or the no-banner object.
 */
package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Color

sealed class ModulePageBanner {
    data class ScrollingText(
        val title: String,
        val overline: String?,
        val backgroundColor: Color,
        val textColor: Color,
        val action: Action?
    ) : ModulePageBanner()

    object NoBanner : ModulePageBanner()
}

package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Tag
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

/**
 * A tag as a TagView shows it, in the colours of a theme.
 */
data class TagViewModel(val tag: Tag, val theme: Theme)

package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.DurationEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

/**
 * One video of a news broadcast page or of a series season.
 */
data class TvVideoEntity(
    val title: String,
    val subtitle: String?,
    val media: MediaEntity?,
    val duration: DurationEntity?,
    val action: ActionEntity?
)

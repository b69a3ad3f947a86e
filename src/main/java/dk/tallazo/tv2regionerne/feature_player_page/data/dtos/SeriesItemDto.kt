/*
 * Holds a series entry for the player page; id and title are required, while the image, subtitle
 * and action may be null.
 */
package dk.tallazo.tv2regionerne.feature_player_page.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity

@JsonClass(generateAdapter = true)
data class SeriesItemDto(
    val id: String,
    val imageUrl: String?,
    val title: String,
    val subtitle: String?,
    val action: ActionEntity?
)

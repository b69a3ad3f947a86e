/*
 * Holds one player page as read from JSON; videoUrl is the only property that must be present and
 * non-null.
 */
package dk.tallazo.tv2regionerne.feature_player_page.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.modules.SectionListEntity

/**
 * With generateAdapter set, Moshi looks up PlayerPageDtoJsonAdapter by its name to read and write
 * this class.
 */
@JsonClass(generateAdapter = true)
data class PlayerPageDto(
    val title: String?,
    val videoUrl: String,
    val videoId: String?,
    val posterImageUrl: String?,
    val isLive: Boolean?,
    val playFrom: Int?,
    val shareUrl: String?,
    val airDate: String?,
    val shortDescription: String?,
    val longDescription: String?,
    val series: SeriesItemDto?,
    val sectionList: SectionListEntity?
)

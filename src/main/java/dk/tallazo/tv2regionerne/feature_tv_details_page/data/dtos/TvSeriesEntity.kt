/*
 * Holds one TV series as decoded from JSON: id, title and seasons are required, the rest may be
 * null or absent, and each season is a TvSeriesTabEntity holding its episodes.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

@JsonClass(generateAdapter = true)
data class TvSeriesEntity(
    val id: String,
    val shareUrl: String?,
    val title: String,
    val titleLogo: String?,
    val longDescription: String?,

    val media: MediaEntity?,
    val themeColor: ColorEntity?,

    val seasons: List<TvSeriesTabEntity>,

    val playAction: ActionEntity?,
    val resumeWatchingProgress: Float?,
)

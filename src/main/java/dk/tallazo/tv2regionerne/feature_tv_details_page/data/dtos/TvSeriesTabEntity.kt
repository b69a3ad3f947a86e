/*
 * Holds one titled season of a series with its TvVideoEntity episodes.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvSeriesTabEntity(
    val title: String,
    val episodes: List<TvVideoEntity>,
)

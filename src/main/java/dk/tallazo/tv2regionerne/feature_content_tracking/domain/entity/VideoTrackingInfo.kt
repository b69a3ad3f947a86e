/*
 * One video's tracking entry, with a required video id and watched amount and an optional series
 * id, serialized by VideoTrackingInfoJsonAdapter.
 */
package dk.tallazo.tv2regionerne.feature_content_tracking.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoTrackingInfo(
    @Json(name = "videoId") val videoId: String,
    @Json(name = "seriesId") val seriesId: String?,
    @Json(name = "watchedAmount") val watchedAmount: Int
)

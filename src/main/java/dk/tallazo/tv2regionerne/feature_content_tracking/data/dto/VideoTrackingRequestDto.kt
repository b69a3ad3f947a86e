/*
 * Request body that carries a list of video tracking entries under the JSON key trackingInfo.
 */
package dk.tallazo.tv2regionerne.feature_content_tracking.data.dto

import com.squareup.moshi.Json
import dk.tallazo.tv2regionerne.feature_content_tracking.domain.entity.VideoTrackingInfo

data class VideoTrackingRequestDto(
    @Json(name = "trackingInfo") val trackingInfo: List<VideoTrackingInfo>
)

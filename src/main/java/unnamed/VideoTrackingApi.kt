package unnamed

import dk.tallazo.tv2regionerne.feature_content_tracking.data.dto.VideoTrackingRequestDto

interface VideoTrackingApi {
    @c22("track/video")
    fun trackVideo(@hk dto: VideoTrackingRequestDto): yv
}

package unnamed

import dk.tallazo.tv2regionerne.feature_content_tracking.data.dto.VideoTrackingRequestDto
import dk.tallazo.tv2regionerne.feature_content_tracking.domain.entity.VideoTrackingInfo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Posts how far each video has been watched. The same progress as the last one posted for a video
 * is not posted again until reset.
 */
class VideoTrackingComponent(private val api: VideoTrackingApi) {
    private val posted = HashMap<String, VideoTrackingInfo>()

    fun track(info: VideoTrackingInfo) {
        if (posted.put(info.videoId, info) == info) return
        api.trackVideo(VideoTrackingRequestDto(listOf(info))).subscribeBy(onError = { Timber.e(it) })
    }

    fun reset() = posted.clear()
}

/*
 * Posts a video tracking request body to track/video and completes without a result on success.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_content_tracking.data.dto.VideoTrackingRequestDto
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface VideoTrackingApi {
    @POST("track/video")
    fun trackVideo(@Body dto: VideoTrackingRequestDto): Completable
}

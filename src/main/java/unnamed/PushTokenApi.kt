package unnamed

import dk.tallazo.tv2regionerne.feature_push_notification.data.dtos.FcmToken
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Hands the device's FCM token to the server. The path is this build's choice: the app names none.
 */
interface PushTokenApi {
    @POST("push/token")
    fun registerToken(@Body token: FcmToken): Completable
}

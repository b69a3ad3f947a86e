package unnamed

import com.squareup.moshi.Moshi
import dk.tallazo.tv2regionerne.feature_push_notification.data.dtos.FcmToken
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Reads the data of an FCM message into a PushNotificationMessage, and hands a new FCM token to
 * the server.
 *
 * The data keys are this build's choice, as the app names none: title, body, isUrgent ("true"
 * or not), type ("breakingNews", else a default message), imageUrl, and action (an action as the
 * server's JSON writes it elsewhere, with its "type" label).
 */
class NotificationHandler(private val moshi: Moshi, private val api: PushTokenApi) {

    /** Null when the data has no title, or a breaking news has no action that reads. */
    fun parse(data: Map<String, String>): PushNotificationMessage? {
        val title = data["title"] ?: return null
        val body = data["body"]
        val isUrgent = data["isUrgent"]?.toBoolean() ?: false
        if (data["type"] != "breakingNews") {
            return PushNotificationMessage.Default(title, body, isUrgent)
        }
        val action = try {
            data["action"]?.let { moshi.adapter(ActionEntity::class.java).fromJson(it) }?.unwrap()
        } catch (exception: Exception) {
            Timber.e(exception, "push notification action does not read: ${data["action"]}")
            null
        } ?: return null
        return PushNotificationMessage.BreakingNews(title, body, data["imageUrl"], action, isUrgent)
    }

    fun updateToken(token: String) {
        val buildType = if (AppConfig.isDebugBuild()) "debug" else "release"
        api.registerToken(FcmToken(token, "android", buildType)).subscribeBy(onError = { Timber.e(it) })
    }
}

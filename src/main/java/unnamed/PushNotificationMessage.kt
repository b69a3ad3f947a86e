package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action

/**
 * A push message as NotificationHandler parses it from the FCM message data.
 */
sealed class PushNotificationMessage {
    data class Default(
        val title: String,
        val body: String?,
        val isUrgent: Boolean
    ) : PushNotificationMessage()

    /** Its action is put into the notification's intent, and its image becomes the large icon. */
    data class BreakingNews(
        val title: String,
        val body: String?,
        val imageUrl: String?,
        val action: Action,
        val isUrgent: Boolean
    ) : PushNotificationMessage()
}

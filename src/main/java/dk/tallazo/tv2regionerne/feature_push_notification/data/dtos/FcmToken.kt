/*
 * JSON body holding an FCM token, its platform (default "android") and build type.
 */
package dk.tallazo.tv2regionerne.feature_push_notification.data.dtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmToken(
    val fcmToken: String,
    val platform: String = "android",
    val buildType: String
)

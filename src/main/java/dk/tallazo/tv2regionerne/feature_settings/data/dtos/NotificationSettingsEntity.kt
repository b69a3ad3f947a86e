/*
 * Holds the breaking-news notification flag in a JSON-serializable form and can be built from a
 * NotificationSettings by copying its breakingNews value.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonClass
import unnamed.NotificationSettings

@JsonClass(generateAdapter = true)
data class NotificationSettingsEntity(
  val breakingNews: Boolean
) {
  constructor(
    notificationSettings: NotificationSettings
  ) : this(
      breakingNews = notificationSettings.breakingNews
  )
}

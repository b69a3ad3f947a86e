package unnamed

/**
 * The My News settings together with the notification settings.
 */
data class CombinedSettings(val myNews: MyNewsSettings, val notifications: NotificationSettings)

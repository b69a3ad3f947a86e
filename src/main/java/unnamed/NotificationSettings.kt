/*
 * Holds one setting: whether breaking news notifications are switched on.
 */
package unnamed

data class NotificationSettings(val breakingNews: Boolean)

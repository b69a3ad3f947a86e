package dk.tallazo.tv2regionerne.feature_push_notification.platform

/**
 * The app's support levels, as a notification channel may require one (see SdkSupport).
 */
class AppType {
    enum class MinSdkVersion {
        SUPPORT_BASE,
        SUPPORT_ADVANCED
    }
}

package unnamed

/**
 * Which support levels (AppType.MinSdkVersion) this app has: a notification channel that requires
 * one is created only when it is supported. This build supports both.
 */
object SdkSupport {
    fun supportsBase(): Boolean = true

    fun supportsAdvanced(): Boolean = true
}

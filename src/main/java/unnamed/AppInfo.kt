package unnamed

/**
 * The app's version, and whether its My News and notification settings are offered.
 */
object AppInfo {
    private val packageInfo by lazy { AppResources.context.packageManager.getPackageInfo(AppResources.context.packageName, 0) }

    @JvmField
    val versionName: Lazy<String> = lazy { packageInfo.versionName ?: "" }

    @JvmField
    val versionCode: Lazy<Int> = lazy { @Suppress("DEPRECATION") packageInfo.versionCode }

    @JvmStatic
    fun isFeatureEnabled(): Boolean = true
}

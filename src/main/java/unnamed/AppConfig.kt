package unnamed

import android.content.pm.ApplicationInfo

/**
 * What kind of build this is, and the app's name.
 */
object AppConfig {
    val appNameLazy = lazy { AppResources.context.applicationInfo.loadLabel(AppResources.context.packageManager).toString() }

    fun isDebugBuild(): Boolean = AppResources.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** This app is built in one flavour only: no build is an internal one. */
    fun isInternalBuild(): Boolean = false
}

package dk.tallazo.tv2regionerne

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber
import unnamed.ActivityTracker
import unnamed.AppResources

/**
 * The app: its resources, its log, the count of its activities and Koin with its modules.
 */
open class TV2App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppResources.context = this
        Timber.plant(Timber.DebugTree())
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        startKoin {
            androidContext(this@TV2App)
            modules(jsonModule, networkModule, appModule)
        }
    }
}

package dk.tallazo.tv2regionerne

import dk.tallazo.tv2regionerne.feature_analytics.TimberAnalyticsTracker
import dk.tallazo.tv2regionerne.ui.MainActivity
import dk.tallazo.tv2regionerne.ui.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.AnalyticsTracker
import unnamed.CastPlaybackViewModel
import unnamed.ConfigComponent
import unnamed.FullScreenVideoViewModel
import unnamed.VideoTrackingComponent

/**
 * The config, video tracking, analytics, the screens' view models and the main activity's class
 * name; needs networkModule, jsonModule and the Android context.
 */
val appModule = module {
    single { ConfigComponent(get(), get(), androidContext()) }
    single { VideoTrackingComponent(get()) }
    single<AnalyticsTracker> { TimberAnalyticsTracker() }
    factory { MainViewModel(get(), get()) }
    factory { FullScreenVideoViewModel(getOrNull() ?: CastPlaybackViewModel()) }
    single(named("MAIN_ACTIVITY_CLASS_NAME")) { MainActivity::class.java.name }
}

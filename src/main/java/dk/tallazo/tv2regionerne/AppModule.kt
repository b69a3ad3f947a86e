package dk.tallazo.tv2regionerne

import dk.tallazo.tv2regionerne.feature_analytics.TimberAnalyticsTracker
import dk.tallazo.tv2regionerne.ui.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import unnamed.AnalyticsTracker
import unnamed.ConfigComponent
import unnamed.VideoTrackingComponent

/**
 * The config, video tracking, analytics and the screens' view models; needs networkModule, jsonModule and the Android
 * context.
 */
val appModule = module {
    single { ConfigComponent(get(), get(), androidContext()) }
    single { VideoTrackingComponent(get()) }
    single<AnalyticsTracker> { TimberAnalyticsTracker() }
    factory { MainViewModel(get(), get()) }
}

/*
 * Koin definitions for the app's shared services and screen view models. A single is built on
 * first request and shared afterwards. A factory builds a new instance on every request, so each
 * screen gets its own view model while the components and storage behind them are shared. Each
 * get() is resolved by the type that the constructor parameter expects, from any module started
 * together with this one.
 */
package dk.tallazo.tv2regionerne

import android.content.Context
import dk.tallazo.tv2regionerne.feature_analytics.TimberAnalyticsTracker
import dk.tallazo.tv2regionerne.feature_module_page.domain.contracts.IModulePageComponent
import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel
import dk.tallazo.tv2regionerne.feature_search.data.storage.SearchStorage
import dk.tallazo.tv2regionerne.ui.MainActivity
import dk.tallazo.tv2regionerne.ui.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.AnalyticsTracker
import unnamed.ArticleViewModel
import unnamed.CastPlaybackViewModel
import unnamed.ConfigComponent
import unnamed.FullScreenVideoViewModel
import unnamed.ModulePageComponent
import unnamed.SettingsComponent
import unnamed.SettingsViewModel
import unnamed.MyNewsOnboardingViewModel
import unnamed.ResultsViewModel
import unnamed.NotificationHandler
import unnamed.PlayerViewModel
import unnamed.NewsBroadcastPageComponent
import unnamed.SeriesListViewModel
import unnamed.TvDetailsPageComponent
import unnamed.TvDetailsPageFragment
import unnamed.TvDetailsPageViewModel
import unnamed.TvSeriesPageComponent
import unnamed.VideoTrackingComponent
import unnamed.ViewModelState

/**
 * The config, video tracking, analytics, the previous searches, the screens' view models (the
 * player page's on the component its activity registers), the push messages' handler and the main
 * activity's class name; needs networkModule, jsonModule and the Android context.
 */
val appModule = module {
    single { ConfigComponent(get(), get(), androidContext()) }
    single { VideoTrackingComponent(get()) }
    single<AnalyticsTracker> { TimberAnalyticsTracker() }
    factory { MainViewModel(get(), get()) }
    // getOrNull gives null when Koin has nothing bound for the parameter's type. In that case this
    // view model gets its own new CastPlaybackViewModel instead of failing the lookup.
    factory { FullScreenVideoViewModel(getOrNull() ?: CastPlaybackViewModel()) }
    // Each component keeps its own private preferences file: "module_pages" here and
    // "module_page_settings" below. As singles, one instance per file is shared by every caller.
    single<IModulePageComponent> { ModulePageComponent(get(), androidContext().getSharedPreferences("module_pages", Context.MODE_PRIVATE)) }
    single { SettingsComponent(get(), androidContext().getSharedPreferences("module_page_settings", Context.MODE_PRIVATE)) }
    factory { ModulePageViewModel(get(), get()) }
    factory { SettingsViewModel(get(), get()) }
    factory { MyNewsOnboardingViewModel(get()) }
    factory { ArticleViewModel(get()) }
    single { SearchStorage(androidContext(), get()) }
    factory { ViewModelState(get()) }
    factory { ResultsViewModel(get()) }
    single { NotificationHandler(get(), get()) }
    factory { PlayerViewModel(get()) }
    // The two details-page components share a type, so only the qualifier tells them apart. Each
    // view model factory below asks with the same name; an unqualified get of
    // TvDetailsPageComponent would find neither.
    single<TvDetailsPageComponent>(named(TvDetailsPageFragment.TV_SERIES)) { TvSeriesPageComponent(get()) }
    single<TvDetailsPageComponent>(named(TvDetailsPageFragment.NEWS_BROADCAST)) { NewsBroadcastPageComponent(get()) }
    factory(named(TvDetailsPageFragment.TV_SERIES)) { TvDetailsPageViewModel(get(named(TvDetailsPageFragment.TV_SERIES)), get()) }
    factory(named(TvDetailsPageFragment.NEWS_BROADCAST)) { TvDetailsPageViewModel(get(named(TvDetailsPageFragment.NEWS_BROADCAST)), get()) }
    factory { SeriesListViewModel(get()) }
    // This binds a plain String, so callers must ask with this name. The value is the full class
    // name, dk.tallazo.tv2regionerne.ui.MainActivity.
    single(named("MAIN_ACTIVITY_CLASS_NAME")) { MainActivity::class.java.name }
}

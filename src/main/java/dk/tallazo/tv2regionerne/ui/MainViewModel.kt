/*
 * Holds the main screen's config-driven state: tabs, theme and colours exposed as observable
 * fields for data binding, plus a TabLayout listener that updates ThemeManager, analytics and the
 * selected index. ON_CREATE resets video tracking and applies the held config. ON_RESUME
 * subscribes to configComponent on the main thread and shows loading or a retryable error only
 * while no config is held. applyConfig seeds theme histories for new tabs, sets the active tab's
 * theme, drops histories of removed tabs and publishes the tab list. ThemeManager's state is
 * shared with MainActivity, which clears it on destroy.
 */
package dk.tallazo.tv2regionerne.ui

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.tabs.TabLayout
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.feature_config.domain.entities.Config
import dk.tallazo.tv2regionerne.shared_entities.R
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import timber.log.Timber
import unnamed.ActivityTracker
import unnamed.AppEvents
import unnamed.AppResources
import unnamed.BaseViewModel
import unnamed.ThemeColorPair
import unnamed.ConfigComponent
import unnamed.EventConsumer
import unnamed.HostFragment
import unnamed.ScreenLifecycleObserver
import unnamed.ThemeManager
import unnamed.VideoTrackingComponent

class MainViewModel(
    val configComponent: ConfigComponent,
    val videoTrackingComponent: VideoTrackingComponent,
) : BaseViewModel(), ScreenLifecycleObserver {

    /**
     * Supplies the fragment of the current page.
     */
    var activeHostProvider: WeakReference<() -> HostFragment?>? = null

    val themeLive: ObservableField<Theme> = ThemeManager.currentTheme
    /**
     * Resolved once at construction; colors starts out holding this pair.
     */
    val defaultColors = ThemeColorPair(AppResources.color(R.color.system_light_background), AppResources.color(R.color.main_dark_background))
    val colors = ObservableField(defaultColors)
    /**
     * Seeded from the cache so ON_CREATE can lay out tabs before observeConfig emits.
     */
    var config: Config? = configComponent.getCachedConfig()
    val indexChangedObservable = ObservableInt()
    val tabSelectedObservable = ObservableInt()
    val tabVisibleObservable = ObservableField<List<NavigationTab>>(emptyList())

    val tabSelected: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) {
            // Reselecting asks the active page's content fragment to navigate back; nothing
            // happens if the provider was collected, returns null, or the fragment isn't a
            // BaseFragment.
            val host = activeHostProvider?.get()?.invoke()
            if (host != null) {
                val fragment = host.childFragmentManager.findFragmentById(R.id.content)
                (fragment as? BaseFragment)?.navigateBack()
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The theme is switched before tabSelectedObservable changes, so anything bound to the
            // index already sees the new tab's theme.
            tabVisibleObservable.get()?.get(tab.position)?.let { navigationTab ->
                ThemeManager.onTabSelected(navigationTab)
            }
            tabSelectedObservable.set(tab.position)
            tabVisibleObservable.get()?.get(tab.position)?.let { navigationTab ->
                AnalyticsRepository.trackEvent(AnalyticsRepository.AnalyticsEvent.TabSelected(navigationTab.title))
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    init {
        // Subscribed once for the view model's lifetime; app-wide events go to an EventConsumer
        // built on this view model.
        addDisposable(AppEvents.stream.subscribe(EventConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Runs with each activity's ON_CREATE, so a recreated activity redraws tabs from the
        // config held here, which may be newer than the cached copy.
        videoTrackingComponent.reset()
        applyConfig(config)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loadConfig()
    }

    fun loadConfig() {
        // Loading shows only when nothing is held; with a config present the content stays visible
        // while refreshing, and errors are just logged.
        if (config == null) setState(State.LOADING)
        val disposable = configComponent.observeConfig().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            { throwable: Throwable ->
                Timber.e(throwable)
                if (config == null) {
                    val builder = BaseViewModel.ErrorState.Builder(throwable)
                    builder.onRetry(ConfigRetryCallback(this))
                    showError(builder.build())
                }
            },
            { config: Config ->
                if (config != this.config) {
                    this.config = config
                    if (ActivityTracker.getInstance().activityCount > 0) {
                        applyConfig(config)
                    }
                }
                setState(State.CONTENT)
            },
        )
        compositeDisposable.add(disposable)
    }

    fun applyConfig(config: Config?) {
        // A null config, as when neither the cache nor the stream has delivered one, leaves all
        // state untouched.
        config ?: return

        val tabs = config.navigation.tabs
        tabs.forEach { navigationTab ->
            if (ThemeManager.themeHistory[navigationTab.id] == null) {
                // Only tabs without a history get one, and a DEFERRED tab starts with canBack
                // false.
                ThemeManager.initializeThemeHistory(
                    navigationTab.theme,
                    navigationTab.theme != Theme.DEFERRED,
                    navigationTab.id,
                )
            }
        }
        val activeTabId = ThemeManager.tabId
        // Example: a first run with tabs [news, sport] makes news active, and an empty list leaves
        // tabId null. An active tab whose history has exactly one entry takes its configured
        // theme, with DEFERRED mapped to ThemeManager's default.
        if (activeTabId == null) {
            ThemeManager.tabId = tabs.firstOrNull()?.id
        } else if (ThemeManager.themeHistory[activeTabId]?.size == 1) {
            val navigationTab = tabs.find { it.id == activeTabId }
            if (navigationTab != null) {
                if (navigationTab.theme == Theme.DEFERRED) {
                    ThemeManager.currentTheme.set(ThemeManager.getDefaultTheme())
                } else {
                    ThemeManager.currentTheme.set(navigationTab.theme)
                }
            }
        }
        val currentTabIds = tabs.map { navigationTab ->
            navigationTab.id
        }
        // Drop the theme histories of tabs that are no longer configured
        val unusedTabIds = ArrayList<String>()
        for (tabId in ThemeManager.themeHistory.keys) {
            if (!currentTabIds.contains(tabId)) {
                unusedTabIds.add(tabId)
            }
        }
        for (tabId in unusedTabIds) {
            ThemeManager.themeHistory.remove(tabId)
        }
        for (navigationTab in tabs) {
            // Only the first history entry is refreshed, so each tab's base theme and canBack
            // follow the config while later entries stay as they are.
            val entry = ThemeManager.themeHistory[navigationTab.id]?.firstOrNull() ?: continue
            entry.theme = navigationTab.theme
            entry.canBack = navigationTab.theme != Theme.DEFERRED
        }
        tabVisibleObservable.set(config.navigation.tabs)
        val lastIndex = config.navigation.tabs.size - 1
        // Example: three tabs give 2, while one tab or none gives -1.
        indexChangedObservable.set(if (lastIndex < 1) -1 else lastIndex)
    }
}

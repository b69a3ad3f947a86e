/*
 * Hosts the main screen. onCreate registers an ActivityHolder in Koin when none exists and clears
 * fragments restored from an earlier instance. It then inflates the root and main bindings,
 * attaches the pager adapter, and wires MainViewModel as a lifecycle observer that gets a weak
 * provider of the current page fragment. View-model events reach this activity through an
 * EventConsumer subscription kept in compositeDisposable. handleIntent routes notification
 * intents, skipping deep links and notification ids that onSaveInstanceState stored. onResume and
 * onPause attach and clear the in-app notifier, and onDestroy releases the callback holders,
 * navigator, shared resources and ThemeManager state.
 */
package dk.tallazo.tv2regionerne.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseActivity
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import io.reactivex.internal.functions.Functions
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import timber.log.Timber
import unnamed.ActionHandler
import unnamed.ActivityHolder
import unnamed.ActivityMainBinding
import unnamed.ActivityRootBinding
import unnamed.AppResources
import unnamed.CallbacksHolder
import unnamed.CallbacksHolderOwner
import unnamed.DecorViewInsetsListener
import unnamed.EventConsumer
import unnamed.HostFragment
import unnamed.InAppNotifications
import unnamed.InAppNotifier
import unnamed.KoinViewModelFactory
import unnamed.LifecycleCallbacksHolder
import unnamed.MainPagerAdapter
import unnamed.Navigator
import unnamed.NavigatorOwner
import unnamed.DispatchRunnable2
import unnamed.SharedResources
import unnamed.ThemeManager

class MainActivity : BaseActivity(), CallbacksHolderOwner, NavigatorOwner {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created on first access under a lock and supplied by KoinViewModelFactory; ViewModelProvider
     * hands back the same instance while this activity's ViewModelStore lives, so it survives
     * configuration changes.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this, KoinViewModelFactory).get(MainViewModel::class.java)
    }

    private val callbacksHolder = CallbacksHolder(this)
    private val lifecycleCallbacks = LifecycleCallbacksHolder(this)
    private val navigator = Navigator(this)

    private val inAppNotifier: InAppNotifier by lazy {
        InAppNotifier(this)
    }

    /**
     * Built lazily so supportFragmentManager is only read after the activity exists; the adapter's
     * callback receives this activity.
     */
    val pagerAdapter: MainPagerAdapter by lazy {
        MainPagerAdapter(supportFragmentManager).apply {
            callback = MainPagerCallback(this@MainActivity)
        }
    }

    /**
     * Evaluated on each call rather than captured once, so callers get whatever page fragment the
     * adapter reports at that moment, or null.
     */
    val activeHostProvider: () -> HostFragment? = {
        pagerAdapter.currentFragment
    }

    override fun getCallbacksHolder(): CallbacksHolder = callbacksHolder
    override fun getLifecycleCallbacks(): LifecycleCallbacksHolder = lifecycleCallbacks
    override fun getNavigator(): Navigator = navigator

    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Register the activity holder only if none is registered yet
        if (getKoin().getOrNull<ActivityHolder>() == null) {
            // A recreated activity finds the holder that an earlier instance registered, so no
            // second definition is loaded.
            loadKoinModules(module {
                single(definition = ActivityHolderDefinition(this@MainActivity))
            })
        }
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager
        // Removes the fragments restored by super.onCreate, one transaction each; commit only
        // schedules the removal, so the list keeps its size while the loop indexes into it.
        for (i in 0..fragmentManager.fragments.lastIndex) {
            fragmentManager.beginTransaction().run {
                remove(fragmentManager.fragments[i])
                commit()
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, DecorViewInsetsListener(this))

        // Register callbacks
        callbacksHolder.context.registerComponentCallbacks(callbacksHolder.componentCallbacks)
        lifecycleCallbacks.context.registerComponentCallbacks(lifecycleCallbacks.componentCallbacks)

        // Set up data binding and VM
        val rootBinding = DataBindingUtil.inflate<ActivityRootBinding>(
            layoutInflater,
            R.layout.activity_root,
            null,
            false,
            DataBindingUtil.getDefaultComponent(),
        )
        setContentView(rootBinding.root)
        val model = viewModel
        // Observing the lifecycle runs the view model's ON_CREATE handler, which applies the held
        // config, and its ON_RESUME handler, which reloads it.
        lifecycle.addObserver(model)
        // Wrapped weakly because the view model can outlive this activity, and the lambda reaches
        // this activity's pager adapter.
        model.activeHostProvider = WeakReference(activeHostProvider)
        rootBinding.setViewModel(model)

        binding = DataBindingUtil.inflate<ActivityMainBinding>(
            layoutInflater,
            R.layout.activity_main,
            null,
            false,
            DataBindingUtil.getDefaultComponent(),
        )
        binding.setViewModel(viewModel)
        binding.pager.adapter = pagerAdapter

        // Posted to the view's queue so it runs after onCreate returns, with the saved state
        // handed along.
        binding.root.post(DispatchRunnable2(this, savedInstanceState))

        // The main layout is inflated unattached (null parent, attachToParent false) and then
        // placed as the root binding's content.
        rootBinding.setContent(binding.root)

        // init events
        val disposable = viewModel.events.subscribe(EventConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Kept with the base class's other disposables; stream errors go to RxJava's missing-error
        // handler.
        compositeDisposable.add(disposable)
    }

    /**
     * Example: saved notification_ids [7] and an intent carrying notification_id 7 means nothing
     * runs. With no saved ids, an action extra is dispatched, an Article action also logs
     * NotificationArticleOpened, and a notification_title logs NotificationOpened with the body or
     * an empty string.
     */
    fun handleIntent(intent: Intent, savedInstanceState: Bundle?) {
        val isDeepLink = Intent.ACTION_VIEW == intent.action && intent.data != null
        if (isDeepLink) return
        val notificationIds = savedInstanceState
            ?.getIntegerArrayList("notification_ids")
            .orEmpty()
        // An intent without an id yields -1, which onSaveInstanceState never stores, so such an
        // intent never matches.
        if (notificationIds.contains(intent.getIntExtra("notification_id", -1))) {
            Timber.i("Notification is already handled, no action required")
            return
        }
        (intent.extras?.getSerializable("action") as? Action)?.let { action ->
            ActionHandler.handleAction(action)
            if (action is Action.Article) {
                AnalyticsRepository.trackEvent(AnalyticsRepository.AnalyticsEvent.NotificationArticleOpened)
            }
        }
        val title = intent.extras?.getString("notification_title")
        if (title != null) {
            val text = intent.extras?.getString("notification_body").orEmpty()
            AnalyticsRepository.trackEvent(
                AnalyticsRepository.AnalyticsEvent.NotificationOpened(
                    title,
                    text,
                )
            )
        }
    }

    /**
     * Finds the FragmentManager of the current page, if there is one.
     */
    fun findFragmentManager(): FragmentManager? = try {
        pagerAdapter.currentFragment?.childFragmentManager
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // With no saved state the list of handled ids is empty, so every new intent that is
            // not a deep link gets handled.
            handleIntent(it, savedInstanceState = null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with attach in onResume, so this activity's notifier is only installed between
        // resume and pause.
        InAppNotifications.notifier = null
    }

    override fun onResume() {
        super.onResume()
        InAppNotifications.attach(inAppNotifier)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reads the launching intent. Example: id 12 is appended to any list already in outState,
        // giving [12], before super saves, so a restore with the same intent treats it as handled.
        val notificationId = intent.getIntExtra("notification_id", -1)
        if (notificationId != -1) {
            val notificationIds = outState
                .getIntegerArrayList("notification_ids")
                ?: ArrayList<Int>()
            notificationIds += notificationId
            outState.putIntegerArrayList("notification_ids", notificationIds)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Listeners are cleared before each holder is unregistered. Every shared resource is
        // released and the registry emptied, and ThemeManager's history and active tab id are
        // reset, so the next activity starts with no theme history.
        super.onDestroy()
        // Unregister callbacks
        callbacksHolder.listeners.clear()
        callbacksHolder.context.unregisterComponentCallbacks(callbacksHolder.componentCallbacks)
        lifecycleCallbacks.listeners.clear()
        lifecycleCallbacks.context.unregisterComponentCallbacks(lifecycleCallbacks.componentCallbacks)
        navigator.release()
        val registry = SharedResources.registry
        for (item in registry.items) {
            item.release()
        }
        registry.items.clear()
        AppResources.context.unregisterComponentCallbacks(registry.callbacks)
        ThemeManager.themeHistory.clear()
        ThemeManager.tabId = null
    }
}

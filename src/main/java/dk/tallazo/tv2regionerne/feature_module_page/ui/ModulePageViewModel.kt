/*
 * Drives a scrolling page of modules. It loads a page by URL, turns its sections into list items,
 * pages in more results as the user nears the end of the list, and can refresh every five minutes.
 * loadModulePage hands each result to applyModulePage, which records sections, pagination and
 * header or footer, picks the view state and calls showSections. When the result carries
 * onboarding data, applyModulePage shows an onboarding overlay or a message instead. The isLoading
 * flag is shared by the first load and by paging, so only one of them runs at a time. Pause,
 * resume and dispose events reach page items, header items and lifecycle listeners, and
 * lifecycleCallback replays the last event to listeners added later.
 */
package dk.tallazo.tv2regionerne.feature_module_page.ui

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.core_ui.layoutManagers.LayoutNotifyingLinearLayoutManager
import dk.tallazo.tv2regionerne.feature_module_page.R
import dk.tallazo.tv2regionerne.feature_module_page.domain.contracts.IModulePageComponent
import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.OnboardingType
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Pagination
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Section
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import me.tatarka.bindingcollectionadapter2.OnItemBind
import timber.log.Timber
import unnamed.AppResources
import unnamed.BaseViewModel
import unnamed.ThemeColorPair
import unnamed.DefaultRetryClickListener
import unnamed.FooterItem
import unnamed.FooterModel
import unnamed.ItemRegistry
import unnamed.LifecycleItem
import unnamed.ListItem
import unnamed.ListItemBinder
import unnamed.AppLocale
import unnamed.LayoutCompletedCallback
import unnamed.ModuleEventsConsumer
import unnamed.ModulePageListener
import unnamed.ModulePageRefreshAction
import unnamed.ModulePageResult
import unnamed.ModulePageSettingsComponent
import unnamed.ModulesItem
import unnamed.ErrorHandler
import unnamed.NextPageSuccessHandler
import unnamed.OnboardingItem
import unnamed.OnboardingMessageAction
import unnamed.OnboardingUnavailableText
import unnamed.RefreshErrorHandler
import unnamed.RefreshResultHandler
import unnamed.SectionItemsConsumer
import unnamed.SectionFilterTask
import unnamed.headerItemsOf
import unnamed.SettingsConsumer
import unnamed.SettingsItem
import unnamed.StateMachine
import unnamed.ThemeManager
import unnamed.firstVisibleIndex
import unnamed.lastVisibleIndex
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ModulePageViewModel(
    val modulesComponent: IModulePageComponent,
    val settingsComponent: ModulePageSettingsComponent
) : BaseViewModel(),
    ModulePageListener {

    val theme: ObservableField<Theme> = ThemeManager.currentTheme

    val items = ItemRegistry()

    /**
     * Created on first use, so isEmbedded is read then and not during construction; the machine
     * receives its negation.
     */
    private val pageState by lazy { StateMachine(!isEmbedded) }

    var sections: List<Section> = listOf()

    var pagination: Pagination? = null

    val loadingEvent = MutableLiveData<Boolean>()

    var retryClick = ObservableField<View.OnClickListener>(DefaultRetryClickListener.INSTANCE)

    val title: String = if (AppLocale.isDanish())
        AppResources.string(R.string.app_name_da)
    else
        AppResources.string(R.string.app_name_en)

    private var loaded = false

    /**
     * Copied from each applied result; when it is true, a successful loadModulePage starts the
     * refresh timer.
     */
    private var autoRefresh = false

    /**
     * A result waiting to be applied: the scroll listener applies it, then clears it, once the
     * list shows its first item again.
     */
    var modulePageResult: ModulePageResult? = null

    /**
     * Kept so startRefreshTimer can dispose the previous timer before starting another, leaving at
     * most one running.
     */
    private var refreshTimer: Disposable? = null

    /**
     * Header and footer are pushed into the state machine by onBind, not read directly by the
     * layout.
     */
    private var header: ModulePageHeader? = null

    private var footer: FooterModel? = null

    /**
     * Set when a first-page or next-page request starts. It is cleared by applyModulePage or by
     * the error handler of loadModulePage, and it blocks loadMoreIfNeeded while set.
     */
    var isLoading = false

    /** The page's list while it is shown, to tell whether it is scrolled to the top. */
    var list: WeakReference<RecyclerView>? = null

    val primaryColors = ThemeColorPair(
        AppResources.color(R.color.primary),
        AppResources.color(R.color.colorWhite)
    )

    val accentColors = ThemeColorPair(
        AppResources.color(R.color.colorWhite),
        AppResources.color(R.color.primary)
    )

    val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(
            oldItem: ListItem,
            newItem: ListItem
        ): Boolean {
            // Two items count as the same only if they share both concrete class and id, so items
            // of different types with equal ids are never matched.
            return oldItem::class.java == newItem::class.java && oldItem.id() == newItem.id()
        }

        override fun areContentsTheSame(
            oldItem: ListItem,
            newItem: ListItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    val pageItems = ObservableField<List<ListItem>>(listOf())

    val headerItems =
        ObservableField<List<ListItem>>(listOf())

    val itemBinding: OnItemBind<ListItem> = ListItemBinder.INSTANCE

    /**
     * Only a LayoutNotifyingLinearLayoutManager gets the layout-completed callback; other views
     * and layout managers are left untouched.
     */
    val onRecyclerAttached: (view: View) -> Unit = { view ->
        (view as? RecyclerView)?.layoutManager?.let {
            if (it is LayoutNotifyingLinearLayoutManager) {
                it.layoutCompletedListener = LayoutCompletedCallback(this@ModulePageViewModel, view)
            }
        }
    }

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // Calls that report no vertical movement are ignored, such as the onScrolled(0, 0)
            // RecyclerView sends after a layout pass.
            if (dy == 0)
                return

            loadMoreIfNeeded(
                this@ModulePageViewModel,
                recyclerView.lastVisibleIndex()
            )

            // Once the top is visible, the loading indicator is cleared and any waiting result
            // replaces the current page.
            if (recyclerView.firstVisibleIndex() == 0) {
                loadingEvent.value = false

                modulePageResult?.let {
                    applyModulePage(
                        this@ModulePageViewModel,
                        it
                    )
                    modulePageResult = null
                }
            }
        }
    }

    var url = ""

    val onRefreshListener: SwipeRefreshLayout.OnRefreshListener =
        ModulePageRefreshAction(this, 0)

    val isRefreshing = ObservableField<Boolean>()

    private val listeners = ArrayList<LifecycleItem>()

    // Applied to lifecycle items added later so they follow the current lifecycle state.
    private var lifecycleCallback: ((LifecycleItem) -> Unit)? = null

    init {
        // Both subscriptions are added to the shared disposables, so onCleared ends them.
        addDisposable(
            settingsComponent.observe(null).subscribe(SettingsConsumer(this))
        )
        addDisposable(
            modulesComponent.observeEvents().subscribe(ModuleEventsConsumer(this))
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pageItems.get()?.forEach {
            it.pause()
        }
        headerItems.get()?.forEach {
            it.pause()
        }
        listeners.forEach {
            it.onPause()
        }
        lifecycleCallback = { it.onPause() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        pageItems.get()?.forEach {
            it.resume()
        }
        headerItems.get()?.forEach {
            it.resume()
        }
        listeners.forEach {
            it.onResume()
        }
        lifecycleCallback = { it.onResume() }
    }

    override fun onCleared() {
        // Subscriptions are disposed before the items, so no further emission reaches items being
        // torn down.
        compositeDisposable.dispose()
        pageItems.get()?.forEach {
            it.dispose()
        }
        headerItems.get()?.forEach {
            it.dispose()
        }
        listeners.forEach {
            it.onDispose()
        }
        // Any lifecycle item added after clearing is disposed at once.
        lifecycleCallback = { it.onDispose() }
    }

    override fun getState(): StateMachine {
        return pageState
    }

    /**
     * Reapplies the current view state, if one is set, after copying header and footer into the
     * state machine.
     */
    override fun onBind() {
        getState().header = header
        getState().footer = footer

        viewState.get()?.let {
            getState().apply(it)
        }
    }

    fun loadModulePage() {
        isLoading = true

        // Retrying an error reloads the same url from scratch.
        val errorClickAction: (View) -> Unit = {
            loadModulePage()
        }

        addDisposable(
            withErrorHandling(
                modulesComponent.loadPage(url),
                errorClickAction,
                viewState.get() != State.CONTENT,
                false
            ).subscribeBy(
                { error: Throwable ->
                    Timber.e(error, "url: %s", url)
                    // Clearing isLoading here keeps a failed load from blocking later loads and
                    // paging.
                    isRefreshing.set(false)
                    isLoading = false
                },
                { modulePage: ModulePageResult ->
                    applyModulePage(this@ModulePageViewModel, modulePage)
                    // The timer starts only after a successful load whose result asked for auto
                    // refresh.
                    if (autoRefresh) {
                        startRefreshTimer(this@ModulePageViewModel)
                    }
                })
        )
    }

    fun showSections(sections: List<Section>) {
        // SectionFilterTask is run as a Callable when the Single is subscribed, building the list
        // items from the sections.
        val sectionItemsFactory = SectionFilterTask(this@ModulePageViewModel, sections)

        val itemsSingle = withErrorHandling(
            Single.fromCallable(@Suppress("UNCHECKED_CAST") (sectionItemsFactory as Callable<List<ListItem>>)),
            { loadModulePage() },
            false,
            false
        )
        // Consumer mode 0 runs in doOnSuccess, so it acts on the items before mode 1 receives them
        // in subscribe.
        val withItemActions = itemsSingle.doOnSuccess(SectionItemsConsumer(this, 0))
        val disposable = withItemActions.subscribe(SectionItemsConsumer(this, 1), Functions.ON_ERROR_MISSING)
        compositeDisposable.add(disposable)
    }

    // Wires the dismiss actions of the settings and app link items.
    fun bindItemActions(items: List<ListItem>) {
        // Items of other types are passed over unchanged.
        items.forEach {
            if (it is SettingsItem) {
                it.onClick = {
                    settingsComponent.dismiss()
                }
            }

            if (it is ModulesItem) {
                it.onClick = {
                    modulesComponent.dismissAppLinkModule()
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun applyModulePage(
            viewModel: ModulePageViewModel,
            modulePageResult: ModulePageResult
        ) {
            val modulePage = modulePageResult.page

            viewModel.isLoading = false
            viewModel.loaded = true

            viewModel.sections = modulePage.sections
            viewModel.pagination = modulePage.pagination
            viewModel.autoRefresh = modulePageResult.autoRefresh

            // Lifecycle items from the previous page are disposed and dropped, so only items of
            // the page being applied receive pause, resume and dispose calls.
            viewModel.listeners.forEach { it.onDispose() }
            viewModel.listeners.clear()

            // With onboarding data present, neither the header items nor the section list are
            // rebuilt.
            if (modulePageResult.onboarding != null) {
                val onboardingItem = when (modulePageResult.onboarding?.type) {
                    // A null or UNKNOWN onboarding type produces no overlay and falls through to the
                    // message branch below.
                    null, OnboardingType.UNKNOWN -> null
                    OnboardingType.MY_NEWS -> OnboardingItem(viewModel.settingsComponent)
                }

                if (onboardingItem != null) {
                    // The OnboardingItem class is mapped to binding variable 6 and the item's own
                    // layout before it is set as the overlay.
                    viewModel.itemBindings.map(OnboardingItem::class.java, 6, onboardingItem.layoutRes)
                    viewModel.overlayItem.set(onboardingItem)
                    viewModel.header = modulePageResult.header
                    viewModel.setState(State.ALTERNATE)
                    viewModel.listeners.add(onboardingItem)
                    // Replays the last lifecycle event so the new overlay matches the current
                    // state; it does nothing if no event has happened yet.
                    viewModel.lifecycleCallback?.invoke(onboardingItem)
                    viewModel.isRefreshing.set(false)
                } else {
                    val messageBuilder = BaseViewModel.Message.Builder(OnboardingUnavailableText.INSTANCE)
                    messageBuilder.action = OnboardingMessageAction(viewModel)
                    viewModel.showMessage(messageBuilder.build())
                    viewModel.isRefreshing.set(false)
                }
            } else {
                // Header and footer are replaced only when the new value differs from the stored
                // one.
                if (modulePageResult.header != viewModel.header) {
                    viewModel.header = modulePageResult.header
                }
                if (modulePageResult.footer != viewModel.footer) {
                    viewModel.footer = modulePageResult.footer
                }
                viewModel.headerItems.set(headerItemsOf(modulePageResult))
                viewModel.setState(State.CONTENT)
                // The registry is emptied before showSections builds the items for the new
                // sections.
                viewModel.items.registeredItems.clear()
                viewModel.showSections(viewModel.sections)
                viewModel.isRefreshing.set(false)
            }
        }

        @JvmStatic
        fun loadMoreIfNeeded(
            viewModel: ModulePageViewModel,
            lastVisibleIndex: Int
        ) {
            // Example: with 50 items and last visible index 15, the gap of 35 is over 30, so
            // nothing loads. At index 25 the gap is 25, so the next page is requested.
            if (viewModel.isLoading) {
                return
            }

            if (viewModel.pageItems.get().isNullOrEmpty() || viewModel.pageItems.get()!!.size - lastVisibleIndex > 30) {
                return
            }

            // With no pagination or no next page URL, the page is complete and nothing is
            // requested.
            val pagination = viewModel.pagination ?: return
            val nextPageUrl = pagination.nextPageUrl ?: return

            // Set before the request, so scroll events that arrive while it is running return at
            // the first check.
            viewModel.isLoading = true

            (viewModel.pageItems.get()
                ?.firstOrNull { it is FooterItem } as? FooterItem)?.state?.set(-2)

            // The result is handled by ErrorHandler on failure and by NextPageSuccessHandler on
            // success.
            viewModel.addDisposable(
                viewModel
                    .modulesComponent
                    .loadPage(nextPageUrl)
                    .subscribeBy(ErrorHandler(viewModel), NextPageSuccessHandler(viewModel))
            )
        }

        @JvmStatic
        fun startRefreshTimer(viewModel: ModulePageViewModel) {
            // Disposing the old timer first keeps repeated successful loads from stacking timers.
            viewModel.refreshTimer?.dispose()

            val scheduler = Schedulers.computation()
            // The first tick comes after five minutes, then every five minutes. Each tick runs
            // refresh steps 1 to 3 across computation and io threads. flatMap has unbounded
            // concurrency, so a slow refresh does not hold back the next tick. Results are
            // delivered on the main thread.
            val timer = Observable.interval(5L, 5L, TimeUnit.MINUTES, scheduler)
                .subscribeOn(scheduler)
                .doOnNext(ModulePageRefreshAction(viewModel, 1))
                .observeOn(Schedulers.io())
                .flatMap(ModulePageRefreshAction(viewModel, 2), false, Int.MAX_VALUE)
                .observeOn(scheduler)
                .doOnNext(ModulePageRefreshAction(viewModel, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = RefreshErrorHandler(viewModel),
                    onNext = RefreshResultHandler(viewModel)
                )
            // Kept for the next restart and also added to the shared disposables, so onCleared
            // stops it too.
            viewModel.refreshTimer = timer
            viewModel.addDisposable(timer)
        }
    }


}

package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.feature_module_page.domain.contracts.IModulePageComponent
import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * What becomes of a page's rows: 0 wires their dismiss actions, 1 shows them, with the paging
 * footer when there is a next page.
 */
class SectionItemsConsumer(private val viewModel: ModulePageViewModel, private val kind: Int) : Consumer<List<ListItem>> {
    override fun accept(items: List<ListItem>) {
        if (kind == 0) return viewModel.bindItemActions(items)
        val footer = viewModel.pagination?.nextPageUrl?.let { FooterItem() }
        viewModel.pageItems.set(if (footer == null) items else items + footer)
    }
}

/**
 * A completed My News onboarding reloads the page; otherwise (closed, or the settings module
 * dismissed) the page's sections are shown again, filtered anew.
 */
class SettingsConsumer(private val viewModel: ModulePageViewModel) : Consumer<OnboardingEvents.Event> {
    override fun accept(event: OnboardingEvents.Event) =
        if (event == OnboardingEvents.Event.Completed) viewModel.loadModulePage() else viewModel.showSections(viewModel.sections)
}

/**
 * A dismissed app-link module shows the page's sections again, without it.
 */
class ModuleEventsConsumer(private val viewModel: ModulePageViewModel) : Consumer<IModulePageComponent.ModuleEvent> {
    override fun accept(event: IModulePageComponent.ModuleEvent) = viewModel.showSections(viewModel.sections)
}

/**
 * A page's reloads: 0 is pull to refresh; 1 to 3 are the auto refresh's tick, its load of the page
 * and its result.
 */
class ModulePageRefreshAction(private val viewModel: ModulePageViewModel, private val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener, Consumer<Any>, Function<Long, Observable<ModulePageResult>> {
    override fun onRefresh() {
        viewModel.isRefreshing.set(true)
        viewModel.loadModulePage()
    }

    override fun accept(value: Any) {
        Timber.d(if (kind == 1) "auto refresh of %s" else "auto refresh of %s loaded", viewModel.url)
    }

    override fun apply(tick: Long): Observable<ModulePageResult> = viewModel.modulesComponent.loadPage(viewModel.url).toObservable()
}

/**
 * The next page's sections are appended to the page's.
 */
class NextPageSuccessHandler(private val viewModel: ModulePageViewModel) : (ModulePageResult) -> Unit {
    override fun invoke(result: ModulePageResult) {
        viewModel.isLoading = false
        viewModel.sections = viewModel.sections + result.page.sections
        viewModel.pagination = result.page.pagination
        viewModel.showSections(viewModel.sections)
    }
}

/**
 * An auto-refreshed page is shown at once while the list is at its top; else it waits, and the
 * screen is told, until the list is scrolled back up.
 */
class RefreshResultHandler(private val viewModel: ModulePageViewModel) : (ModulePageResult) -> Unit {
    override fun invoke(result: ModulePageResult) {
        val list = viewModel.list?.get()
        if (list == null || list.firstVisibleIndex() <= 0) {
            ModulePageViewModel.applyModulePage(viewModel, result)
        } else {
            viewModel.modulePageResult = result
            viewModel.loadingEvent.value = true
        }
    }
}

class RefreshErrorHandler(private val viewModel: ModulePageViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error, "url: %s", viewModel.url)
}

/**
 * Keeps the page's list at hand once it has laid out, to tell whether it is at its top.
 */
class LayoutCompletedCallback(private val viewModel: ModulePageViewModel, private val view: View) : () -> Unit {
    override fun invoke() {
        if (viewModel.list?.get() !== view) viewModel.list = WeakReference(view as RecyclerView)
    }
}

/**
 * The retry click before any error: there is nothing to retry.
 */
class DefaultRetryClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit

    companion object {
        @JvmField
        val INSTANCE = DefaultRetryClickListener()
    }
}

/**
 * The text shown when a page asks for an onboarding that the app does not have.
 */
class OnboardingUnavailableText : () -> String {
    override fun invoke() = AppResources.string(R.string.onboarding_unavailable)

    companion object {
        @JvmField
        val INSTANCE = OnboardingUnavailableText()
    }
}

/**
 * The message's action: loads the page again.
 */
class OnboardingMessageAction(private val viewModel: ModulePageViewModel) : BaseViewModel.Message.Action {
    override val label: String
        get() = AppResources.string(R.string.retry)

    override fun run() = viewModel.loadModulePage()
}

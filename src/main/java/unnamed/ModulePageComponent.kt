/*
 * Loads module pages through the API and turns each fetched entity into a page, then into a result
 * whose footer carries the next page's URL, if any. Dismissing the app-link module stores a flag
 * in shared preferences and announces it on an event stream. Visibility and module filtering read
 * the stored flag, while listeners react to the event.
 */
package unnamed

import android.content.SharedPreferences
import dk.tallazo.tv2regionerne.feature_module_page.domain.contracts.IModulePageComponent
import dk.tallazo.tv2regionerne.feature_module_page.domain.contracts.IModulePageComponent.ModuleEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * Module pages from the server, delivered on the main thread, and the app-link module, which
 * stays away once dismissed.
 */
class ModulePageComponent(private val api: ModulePageApi, private val preferences: SharedPreferences) : IModulePageComponent {
    private val events = PublishSubject.create<ModuleEvent>()

    /**
     * The footer exists only when the sections carry a next-page URL, so a null pagination gives a
     * null footer; results are delivered on the Android main thread.
     */
    override fun loadPage(url: String): Single<ModulePageResult> = fetch(url).map { page ->
        ModulePageResult(
            page.sections,
            page.header,
            page.sections.pagination?.nextPageUrl?.let { FooterModel(it) },
            page.onboarding,
            page.autoUpdateContent,
            page.banner
        )
    }.observeOn(AndroidSchedulers.mainThread())

    override fun loadPageHeader(pageId: String): Single<ModuleData> = fetch(pageId).map { ModuleData(it.header, it.banner) }

    private fun fetch(url: String): Single<ModulePage> = api.fetchModulePage(url).map { CompositeFunction.MODULE_PAGE_MAPPER.apply(it) as ModulePage }

    override val isAppLinkModuleVisible: Boolean
        get() = !preferences.getBoolean(KEY_APP_LINK_DISMISSED, false)

    override fun dismissAppLinkModule() {
        preferences.edit().putBoolean(KEY_APP_LINK_DISMISSED, true).apply()
        // The subject replays nothing, so only subscribers that are already attached when this
        // runs see the dismissal.
        events.onNext(ModuleEvent.APP_LINK_MODULE_DISMISSED)
    }

    override fun filtersModules() = !isAppLinkModuleVisible

    override fun observeEvents(): Observable<ModuleEvent> = events

    private companion object {
        const val KEY_APP_LINK_DISMISSED = "app_link_dismissed"
    }
}

/*
 * Contract for loading module pages and page headers as RxJava Singles. It also tracks whether the
 * app-link module is visible and emits its dismissal as an event.
 */
package dk.tallazo.tv2regionerne.feature_module_page.domain.contracts

import io.reactivex.Observable
import io.reactivex.Single
import unnamed.ModuleData
import unnamed.ModulePageResult

interface IModulePageComponent {
    fun loadPage(url: String): Single<ModulePageResult>
    fun loadPageHeader(pageId: String): Single<ModuleData>
    val isAppLinkModuleVisible: Boolean
    fun dismissAppLinkModule()

    /**
     * Whether pages leave the app-link module out.
     */
    fun filtersModules(): Boolean
    enum class ModuleEvent {
        APP_LINK_MODULE_DISMISSED
    }

    /**
     * Yields APP_LINK_MODULE_DISMISSED, the only defined event.
     */
    fun observeEvents(): Observable<ModuleEvent>
}

package unnamed

import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader
import dk.tallazo.tv2regionerne.feature_modules.ui.transformers.Layouter
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.BreakPoint
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Module
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Onboarding
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Placement
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Section
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.SectionList

/**
 * A loaded module page: its sections with the next page's URL, and what stands around them.
 */
data class ModulePageResult(
    val page: SectionList,
    val header: ModulePageHeader,
    val footer: FooterModel?,
    val onboarding: Onboarding?,
    val autoRefresh: Boolean,
    val banner: ModulePageBanner?,
)

/**
 * The end of a page that has more to load.
 */
data class FooterModel(val nextPageUrl: String)

/**
 * A view model that a screen's layout binds.
 */
interface ScreenModel

/**
 * A module page's view model, as its screen drives it: it follows the screen's lifecycle, and
 * its state machine is brought up to date when the screen binds it.
 */
interface ModulePageListener : ScreenModel, LifecycleObserver {
    fun getState(): StateMachine

    fun onBind()
}

/**
 * The state that a page shows, with the header and footer that stand around its content; an
 * embedded page shows neither.
 */
class StateMachine(val showsHeader: Boolean) {
    var header: ModulePageHeader? = null
    var footer: FooterModel? = null
    val state = ObservableField<State>()

    fun apply(state: State) = this.state.set(state)
}

/**
 * The rows of a page's modules, made once per module id and kept until the page is rebuilt; the
 * plain rows are drawn in theme.
 */
class ItemRegistry(private val theme: ObservableField<Theme> = ThemeManager.currentTheme) {
    val registeredItems = HashMap<String, ListItem>()

    /**
     * Lays the sections out in their breakpoints' order for the screen's column count: the
     * primary column's sections, then the secondary's; a section placed nowhere is left out.
     */
    fun setValue(sections: List<Section>): List<ListItem> {
        val columns = if (AppResources.context.resources.configuration.smallestScreenWidthDp >= 600) Layouter.ColumnCount.TWO else Layouter.ColumnCount.ONE
        val breakpoint: (Section) -> BreakPoint = { if (columns == Layouter.ColumnCount.ONE) it.breakpoints.one else it.breakpoints.two }
        return sections.filter { breakpoint(it).placement != Placement.NONE }
            .sortedWith(compareBy({ breakpoint(it).placement }, { breakpoint(it).order }))
            .flatMap { section -> section.modules.map { module -> registeredItems.getOrPut(module.id) { itemFor(module) } } }
    }

    private fun itemFor(module: Module): ListItem = when (val body = module.body) {
        is ModuleBody.Carousel -> CarouselViewModel(body, module.style).also { it.moduleId = module.id }
        is ModuleBody.Ticker -> TickerViewModel(body, module.style).also { it.moduleId = module.id }
        is ModuleBody.MyNewsOnboarding -> SettingsItem(module)
        is ModuleBody.AppLink -> ModulesItem(module.id, body)
        else -> PlainModuleItem(module, theme)
    }
}

/**
 * The language of the app's texts: Danish when the device asks for it.
 */
object AppLocale {
    fun isDanish() = java.util.Locale.getDefault().language == "da"
}

fun RecyclerView.firstVisibleIndex(): Int = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

fun RecyclerView.lastVisibleIndex(): Int = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION

/**
 * Leaves out the My News settings module once the user has dismissed it or has chosen.
 */
object SettingsModuleFilter : (ModuleBody) -> Boolean {
    override fun invoke(body: ModuleBody) = body !is ModuleBody.MyNewsOnboarding
}

/**
 * Leaves out the app-link module once the user has dismissed it.
 */
object ComponentModuleFilter : (ModuleBody) -> Boolean {
    override fun invoke(body: ModuleBody) = body !is ModuleBody.AppLink
}

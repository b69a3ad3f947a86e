package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.views.SearchBar
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.OscillatingScrollView
import dk.tallazo.tv2regionerne.core_ui.views.autoScrollingViews.OscillatingScrollView.Companion.startOscillation
import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Module
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody

/**
 * An item that sets up its layout's views itself (see ItemViewBinding), again whenever observed
 * changes.
 */
interface ViewBinder {
    val observed: Observable?
        get() = null

    fun bindView(root: View)
}

/**
 * The end of a page with more to load: state -2 while the next page loads, 0 otherwise.
 */
class FooterItem : ListItem(), ViewBinder {
    val state = ObservableInt(0)
    override val observed get() = state

    override fun id() = "footer"

    override val layoutRes get() = R.layout.item_page_footer

    override fun bindView(root: View) = ViewCompat.requireViewById<ProgressBar>(root, R.id.footer_progress).visibleIf(state.get() == -2)
}

/**
 * The My News settings module: its text, its button's action, and a close that dismisses it.
 */
class SettingsItem(private val module: Module) : ListItem(), ViewBinder {
    var onClick: () -> Unit = {}

    override fun id() = module.id

    override val layoutRes get() = R.layout.item_settings_module

    override fun bindView(root: View) {
        val body = module.body as ModuleBody.MyNewsOnboarding
        ViewCompat.requireViewById<TextView>(root, R.id.module_title).text = body.title
        ViewCompat.requireViewById<TextView>(root, R.id.module_description).text = body.description
        ViewCompat.requireViewById<Button>(root, R.id.module_button).apply {
            text = body.button.title
            setOnClickListener { ActionHandler.handleAction(body.button.action) }
        }
        ViewCompat.requireViewById<View>(root, R.id.module_close).setOnClickListener { onClick() }
    }
}

/**
 * The My News onboarding that a page shows in place of its sections: starts the onboarding.
 */
class OnboardingItem(private val settingsComponent: ModulePageSettingsComponent) : ItemViewModel, LifecycleItem, ViewBinder {
    val layoutRes = R.layout.item_page_onboarding

    override fun bindView(root: View) {
        ViewCompat.requireViewById<Button>(root, R.id.onboarding_start).setOnClickListener { ActionHandler.handleAction(Action.OnboardingMyNews) }
        ViewCompat.requireViewById<Button>(root, R.id.onboarding_later).setOnClickListener {
            settingsComponent.onOnboardingEvent(OnboardingEvents.Event.Closed)
        }
    }

    override fun onPause() = Unit

    override fun onResume() = Unit

    override fun onDispose() = Unit
}

/**
 * The top of a page: its title or logo, the search bar and the settings button that it asks for;
 * the search bar follows the theme.
 */
class PageHeaderItem(private val header: ModulePageHeader) : ListItem(), ViewBinder {
    private val theme: ObservableField<Theme> = ThemeManager.currentTheme
    override val observed get() = theme

    override fun id() = "header"

    override val layoutRes get() = R.layout.item_page_header

    override fun bindView(root: View) {
        val title = ViewCompat.requireViewById<View>(root, R.id.header_title)
        title.visibleIf(header is ModulePageHeader.Text)
        label(title, ThemeLabelModel((header as? ModulePageHeader.Text)?.title, null))
        ViewCompat.requireViewById<ImageView>(root, R.id.header_logo).visibleIf(header is ModulePageHeader.Logo)
        ViewCompat.requireViewById<SearchBar>(root, R.id.header_search).apply {
            visibleIf(header.showSearch)
            setBarTheme(theme.get()!!)
            tapListener = View.OnClickListener { ActionHandler.handleAction(Action.StartSearch(it)) }
        }
        val settings = ViewCompat.requireViewById<View>(root, R.id.header_settings)
        settings.visibleIf(header.showSettings)
        label(settings, ThemeLabelModel(AppResources.string(R.string.settings)) { ActionHandler.handleAction(Action.Settings) })
    }

    private fun label(view: View, model: ThemeLabelModel) {
        val binding = DataBindingUtil.getBinding<ThemeLabelBinding>(view) ?: DataBindingUtil.bind(view)!!
        binding.setVariable(6, model)
        binding.executePendingBindings()
    }
}

/**
 * The page's scrolling-text banner, in its colours for the theme; a tap hands its action on.
 */
class BannerItem(private val banner: ModulePageBanner.ScrollingText) : ListItem(), ViewBinder {
    private val theme: ObservableField<Theme> = ThemeManager.currentTheme
    override val observed get() = theme

    override fun id() = "banner"

    override val layoutRes get() = R.layout.item_page_banner

    override fun bindView(root: View) {
        root.setBackgroundColor(ThemeColors.resolveRemoteColor(theme.get()!!, banner.backgroundColor))
        ViewCompat.requireViewById<TextView>(root, R.id.banner_text).apply {
            text = listOfNotNull(banner.overline, banner.title).joinToString("  ")
            setTextColor(ThemeColors.resolveRemoteColor(theme.get()!!, banner.textColor))
        }
        root.setOnClickListener { banner.action?.let(ActionHandler::handleAction) }
        ViewCompat.requireViewById<OscillatingScrollView>(root, R.id.banner_scroll).startOscillation()
    }
}

/**
 * The page's header items: its header, then its banner when it has one.
 */
fun headerItemsOf(result: ModulePageResult): List<ListItem> =
    listOfNotNull(PageHeaderItem(result.header), (result.banner as? ModulePageBanner.ScrollingText)?.let { BannerItem(it) })

/**
 * The loading panel: a spinner over the page's themed background.
 */
open class ProgressState(@JvmField val height: Int, val topMargin: Int, val bottomMargin: Int) : ItemViewModel {
    @JvmField
    val theme: ObservableField<Theme> = ThemeManager.currentTheme

    companion object {
        @JvmField
        val PAGE = ProgressState(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0)
    }
}

/**
 * A page's loading panel and the view model's error panel with its retry, in the switcher.
 */
fun bindPagePanels(switcher: SwitcherView, viewModel: BaseViewModel) {
    viewModel.itemBindings.map(ProgressState::class.java, 6, R.layout.item_page_loading)
        .map(ErrorItem::class.java, 6, R.layout.item_page_error)
    switcher.itemBinding = viewModel.itemBindings
    switcher.loadViewModel = ProgressState.PAGE
    switcher.errorViewModel = ErrorItem(viewModel)
}

/**
 * The error panel: what failed, and a retry.
 */
class ErrorItem(private val viewModel: BaseViewModel) : ItemViewModel, ViewBinder {
    override val observed get() = viewModel.errorState

    override fun bindView(root: View) {
        val error = viewModel.errorState.get() ?: return
        ViewCompat.requireViewById<View>(root, R.id.error_retry).setOnClickListener(error.retryClick ?: View.OnClickListener { error.retry() })
    }
}

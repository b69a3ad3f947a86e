package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The loading panel of a TV details page: the page's spinner.
 */
class LoadingViewState(val isIdle: Boolean) : ProgressState(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0)

/**
 * Shows the page loading when a load starts.
 */
class LoadingConsumer(private val viewModel: TvDetailsPageViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel.isLoading = true
        viewModel.setState(State.LOADING)
    }
}

/**
 * The error's retry: loads the same path again.
 */
class RetryAction(private val viewModel: TvDetailsPageViewModel, private val pagePath: String) : () -> Unit {
    override fun invoke() = viewModel.loadPage(pagePath)
}

/**
 * The page's analytics events, tracked as they are added.
 */
class AnalyticsEvents {
    fun add(event: AnalyticsRepository.AnalyticsEvent) = AnalyticsRepository.trackEvent(event)
}

/**
 * The toolbar's back: takes the page off its tab's back stack.
 */
object BackClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        FragmentManager.findFragment<androidx.fragment.app.Fragment>(view).parentFragmentManager.popBackStack()
    }
}

/** The primary button before a page has arrived: does nothing. */
object PrimaryClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit
}

/** The secondary button before a page has arrived: does nothing. */
object SecondaryClickListener : View.OnClickListener {
    override fun onClick(view: View) = Unit
}

/**
 * The page's links: share hands Action.Share of the page's share URL to ActionHandler.
 */
class PageLinkHandler(page: TvDetailsPage, @Suppress("unused") private val viewModel: TvDetailsPageViewModel) {
    val action: Action? = page.shareUrl?.let { Action.Share(it) }

    fun share() {
        action?.let(ActionHandler::handleAction)
    }
}

/**
 * A button of a page: play runs the page's play action, share the links' share.
 */
class PageClickListener private constructor(val action: Action?) : View.OnClickListener {
    constructor(page: TvDetailsPage) : this(page.playAction)

    constructor(links: PageLinkHandler) : this(links.action)

    override fun onClick(view: View) {
        action?.let(ActionHandler::handleAction)
    }
}

/**
 * A tapped link of the page: shares it.
 */
class LinkClickHandler(private val links: PageLinkHandler) : (Context) -> Unit {
    override fun invoke(context: Context) = links.share()
}

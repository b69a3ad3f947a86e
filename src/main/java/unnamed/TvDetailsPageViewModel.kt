/*
 * Drives the TV details page through data binding: `loadPage` subscribes once to the page stream
 * and copies each emitted page into observable fields. The view binds to these fields, and
 * one-shot values go out through `SingleLiveEvent`. The optional analytics callbacks turn page and
 * error emissions into events that are queued in `analyticsEvents`. Retries go back through
 * `loadPage` with the same path, and the subscription is held in `compositeDisposable`.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyle
import dk.tallazo.tv2regionerne.core_ui.textStyle.TextStyleType
import dk.tallazo.tv2regionerne.core_ui.views.ExpandingTextView
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import io.reactivex.rxkotlin.subscribeBy
import me.tatarka.bindingcollectionadapter2.ItemBinding
import timber.log.Timber

class TvDetailsPageViewModel(
    val tvDetailsPageComponent: TvDetailsPageComponent,
    configComponent: ConfigComponent
) : BaseViewModel() {

    @Suppress("MemberVisibilityCanBePrivate")
    val loadingViewState by lazy {
        LoadingViewState(!isLoading)
    }
    val theme = Theme.DARK
    /**
     * Falls back to false when no config is cached.
     */
    val usesImmersiveHeader = configComponent.getCachedConfig()?.useImmersiveHeader ?: false

    /// Common
    val hasNoSubtitle = ObservableBoolean()
    val hasSubtitle = ObservableBoolean()
    val title = ObservableField<String>()
    val titleStyle = ObservableField<TextStyle>()
    val subtitle = ObservableField<String>()
    val contentPadding = ObservableInt()
    val description = ObservableField<ExpandingTextView.Properties>()
    val descriptionText = ObservableField<String>()
    val titleColor = SingleLiveEvent<Int>()
    val pageTitle = SingleLiveEvent<String>()
    val backClickListener: View.OnClickListener = BackClickListener
    val backIcon = AppResources.drawable(R.drawable.ic_back)
    var scrollFraction = 0f
    var isToolbarCollapsed = false

    /// Header
    val hasNoResumeProgress = ObservableBoolean()
    val hasResumeProgress = ObservableBoolean()
    val isBadgeVisible = ObservableBoolean()
    val isActionVisible = ObservableBoolean()
    val resumeProgress = ObservableFloat()
    val primaryClickListener = ObservableField<View.OnClickListener>(PrimaryClickListener)
    val secondaryClickListener = ObservableField<View.OnClickListener>(SecondaryClickListener)
    val imageOverlayRes = ObservableField<Int>()
    val shareText = AppResources.string(R.string.share)
    val shareIcon = AppResources.drawable(R.drawable.ic_share)
    /** The header's image. */
    val headerImage = ObservableField<Media>()

    /// Tabs
    val onLinkClicked = ObservableField<(Context) -> Unit>()
    val tabSelectedId = ObservableInt()
    val tabTitles = ObservableArrayList<String>()
    val tabItemBinding: ItemBinding<TvDetailsTabViewModel> = ItemBinding.of(Layouts.TV_DETAILS_TAB)
    val tabItems = ObservableArrayList<TvDetailsTabViewModel>()

    /// Analytics
    var onContentAnalyticsEvent: ((TvDetailsPage) -> AnalyticsRepository.AnalyticsEvent)? = null
    var onErrorAnalyticsEvent: ((Throwable) -> AnalyticsRepository.AnalyticsEvent)? = null
    var onRetryAnalyticsEvent: ((TvDetailsPage) -> AnalyticsRepository.AnalyticsEvent)? = null
    val analyticsEvents = AnalyticsEvents()

    /** Set by LoadingConsumer when a load starts. */
    var isLoading = false

    /********************************************************

    loadPage

     ********************************************************/

    fun loadPage(pagePath: String) {
        // Once content is shown, further calls return early instead of subscribing again.
        if (viewState.get() == State.CONTENT) {
            return
        }
        compositeDisposable.add(
            tvDetailsPageComponent.getTvDetailsPage(pagePath)
                .distinct()
                .doOnSubscribe(LoadingConsumer(this))
                .subscribeBy(onError = {
                    Timber.e(it, "#URL#$pagePath#URL#")
                    onErrorAnalyticsEvent?.let { event -> analyticsEvents.add(event(it)) }
                    if (viewState.get() != State.CONTENT) {
                        val errorBuilder = ErrorState.Builder(it)
                        // The retry action calls back into `loadPage` with the same path.
                        errorBuilder.onRetry(RetryAction(this, pagePath))
                        showError(errorBuilder.build())
                    }
                }, onNext = {

                    // Common
                    setState(State.CONTENT)
                    pageTitle.value = it.pageTitle
                    titleColor.value = it.titleColor ?: AppResources.color(R.color.system_dark_background)
                    hasNoSubtitle.set(it.subtitle == null)
                    hasSubtitle.set(it.subtitle != null)
                    title.set(it.title)

                    // Title size logic
                    // maxWidth = screenWidth - 2 * margin
                    val maxWidth = DisplayUtils.get().width - AppResources.dimenPixels(R.dimen.tv_details_side_margin) * 2
                    // start with the largest style
                    var textStyle = TextStyles.getTextStyle(TextStyleType.HEADER_0)
                    // measure the longest word
                    val longestWord = it.title.split(' ').maxByOrNull { it.length } ?: ""
                    while (TextMeasurer.measureWidth(longestWord, textStyle, 0, 0, 0, 0) > maxWidth && textStyle.textSize!! >= 13) {
                        // go one size below
                        textStyle = textStyle.copy(textSize = textStyle.textSize!! - 1)
                    }

                    titleStyle.set(textStyle)
                    headerImage.set(it.image)
                    subtitle.set(it.subtitle)

                    // Header
                    hasNoResumeProgress.set(it.resumeProgress == null)
                    hasResumeProgress.set(it.resumeProgress != null)
                    it.resumeProgress?.let { progress ->
                        resumeProgress.set(progress)
                    }

                    if (it.badge != null) {
                        isBadgeVisible.set(true)
                        isActionVisible.set(true)
                        imageOverlayRes.set(null)
                        contentPadding.set(CENTER_PADDING.dpToPx())
                    } else {
                        isBadgeVisible.set(false)
                        isActionVisible.set(false)
                        imageOverlayRes.set(R.drawable.tv_details_image_overlay)
                        contentPadding.set(CENTER_UNDER_HEADER_PADDING.dpToPx())
                    }
                    primaryClickListener.set(PageClickListener(it))
                    val pageLinks = PageLinkHandler(it, this)
                    secondaryClickListener.set(PageClickListener(pageLinks))
                    onLinkClicked.set(LinkClickHandler(pageLinks))

                    // Description
                    it.description?.takeIf { it.isNotBlank() }?.apply {
                        descriptionText.set(it.description!!)
                        description.set(
                            ExpandingTextView.Properties(
                                it.description!!,
                                PARAGRAPH_MAX_LINES,
                                AppResources.string(R.string.read_more),

                                AppResources.color(R.color.system_dark_text_secondary)
                            )
                        )
                    }

                    // Tabs
                    tabItems.clear()
                    tabItems.addAll(it.tabs.map { TvDetailsTabViewModel(it) })
                    tabSelectedId.set(R.id.nav_tv_details_about)
                    tabTitles.clear()
                    tabTitles.addAll(it.tabs.map { it.title })

                    // Analytics
                    onContentAnalyticsEvent?.let { event -> analyticsEvents.add(event(it)) }

                })
        )
    }

    /// Constants
    private companion object {
        /**
         * Values are in dp and are converted with `dpToPx` where they are used.
         */
        const val CENTER_PADDING = 24
        const val CENTER_UNDER_HEADER_PADDING = 35
        const val PARAGRAPH_MAX_LINES = 3
    }
}

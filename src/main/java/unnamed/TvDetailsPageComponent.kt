/*
 * Loads a TV details page through `TvDetailsPageApi`, with one component for each kind of page.
 * Each component fetches its entity, maps it to a `TvDetailsPage`, and only then moves delivery to
 * the main thread. The mapping functions turn seasons or broadcast pages into tabs, and their
 * entries into `TvVideo`s.
 */
package unnamed

import dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos.NewsBroadcastEntity
import dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos.TvSeriesEntity
import dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos.TvVideoEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.unwrapOrPlaceholder
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The TV details page at a path, delivered on the main thread.
 */
interface TvDetailsPageComponent {
    fun getTvDetailsPage(pagePath: String): Observable<TvDetailsPage>
}

/**
 * A TV series: its seasons are the tabs.
 */
class TvSeriesPageComponent(private val api: TvDetailsPageApi) : TvDetailsPageComponent {
    /**
     * The `map` runs before `observeOn`, so the conversion happens on the thread the response
     * arrives on. The Single yields at most one page, or passes its error on as `onError`.
     */
    override fun getTvDetailsPage(pagePath: String): Observable<TvDetailsPage> =
        api.fetchTvSeries(pagePath).map { it.toDomain() }.toObservable().observeOn(AndroidSchedulers.mainThread())
}

/**
 * A news broadcast: its pages are the tabs.
 */
class NewsBroadcastPageComponent(private val api: TvDetailsPageApi) : TvDetailsPageComponent {
    override fun getTvDetailsPage(pagePath: String): Observable<TvDetailsPage> =
        api.fetchNewsBroadcast(pagePath).map { it.toDomain() }.toObservable().observeOn(AndroidSchedulers.mainThread())
}

/**
 * For a series, both titles come from `title`, the subtitle is null and the description is
 * `longDescription`. A missing theme colour leaves `titleColor` null.
 */
fun TvSeriesEntity.toDomain() = TvDetailsPage(
    pageTitle = title,
    title = title,
    titleColor = themeColor.toColorInt(),
    subtitle = null,
    resumeProgress = resumeWatchingProgress,
    badge = titleLogo,
    description = longDescription,
    image = media.unwrapOrPlaceholder(),
    playAction = playAction?.unwrap(),
    shareUrl = shareUrl,
    tabs = seasons.map { season -> TvDetailsPage.Tab(season.title, season.episodes.map { it.toDomain() }) }
)

/**
 * A broadcast has no description. Each of its pages becomes a tab holding that page's items.
 */
fun NewsBroadcastEntity.toDomain() = TvDetailsPage(
    pageTitle = title,
    title = title,
    titleColor = themeColor.toColorInt(),
    subtitle = null,
    resumeProgress = resumeWatchingProgress,
    badge = titleLogo,
    description = null,
    image = media.unwrapOrPlaceholder(),
    playAction = playAction?.unwrap(),
    shareUrl = shareUrl,
    tabs = pages.map { page -> TvDetailsPage.Tab(page.title, page.items.map { it.toDomain() }) }
)

/**
 * Missing media becomes a placeholder, while a missing duration or action stays null.
 */
fun TvVideoEntity.toDomain() = TvVideo(title, subtitle, media.unwrapOrPlaceholder(), duration?.unwrap(), action?.unwrap())

/** The pages show in the dark theme, so a page's colour is its dark one. */
private fun ColorEntity?.toColorInt(): Int? = this?.let { ThemeColors.resolveRemoteColor(Theme.DARK, it.unwrap()) }

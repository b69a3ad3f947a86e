/*
 * Registers, under string names, the Moshi factories that turn a JSON object into one subtype of a
 * sealed base type according to its "type" field, and the Moshi built from them. The helper below
 * folds each label-to-class pair onto one factory for the base type. Each definition then picks
 * what an unknown label becomes: a fallback object, null, or, where no default is set, a parse
 * error. The names let Koin hold many factories of the same JsonAdapter.Factory type side by side.
 */
package dk.tallazo.tv2regionerne

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dk.tallazo.tv2regionerne.feature_article.data.dtos.ArticleContentDto
import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.ModulePageBannerEntity
import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.ModulePageHeaderEntity
import dk.tallazo.tv2regionerne.feature_search.data.dtos.SearchResultDto
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.DurationEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ProgressEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.modules.ModuleBodyEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.modules.ModuleHeaderEntity
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.MoshiFactory

/**
 * T is the base type, and each pair adds one label. For example, ("hero" to Hero) makes
 * {"type":"hero",...} parse as Hero. Starting from of(T, "type"), fold threads the factory through
 * withSubtype, which returns a new factory each time, so the result holds every pair. A label
 * given twice makes withSubtype throw when the definition is first built.
 */
private inline fun <reified T> polymorphic(vararg subtypes: Pair<String, Class<out T>>): PolymorphicJsonAdapterFactory<T> =
    subtypes.fold(PolymorphicJsonAdapterFactory.of(T::class.java, "type")) { factory, (label, type) ->
        factory.withSubtype(type, label)
    }

/**
 * The Moshi that MoshiFactory builds, and the factories it asks for: each reads the "type" label
 * of a JSON object to pick the subtype, and gives the fallback for a label it does not know.
 */
val jsonModule = module {
    // An unrecognised body label, such as a module kind added on the server, parses as
    // ModuleBodyEntity.Unknown instead of throwing.
    single<JsonAdapter.Factory>(named("MODULE_BODY_ADAPTER")) {
        polymorphic(
            "featured" to ModuleBodyEntity.Featured::class.java,
            "banner" to ModuleBodyEntity.Banner::class.java,
            "hero" to ModuleBodyEntity.Hero::class.java,
            "carousel" to ModuleBodyEntity.Carousel::class.java,
            "horizontalList" to ModuleBodyEntity.HorizontalList::class.java,
            "horizontalMediaGrid" to ModuleBodyEntity.HorizontalMediaGrid::class.java,
            "newsListItem" to ModuleBodyEntity.NewsListItem::class.java,
            "ticker" to ModuleBodyEntity.Ticker::class.java,
            "sections" to ModuleBodyEntity.Sections::class.java,
            "webDocs" to ModuleBodyEntity.WebDocs::class.java,
            "verticalMediaGrid" to ModuleBodyEntity.VerticalMediaGrid::class.java,
            "themeList" to ModuleBodyEntity.ThemeList::class.java,
            "myNewsOnboarding" to ModuleBodyEntity.MyNewsOnboarding::class.java,
            "verticalSectionsGrid" to ModuleBodyEntity.VerticalSectionsGrid::class.java,
            "videoClip" to ModuleBodyEntity.VideoClip::class.java,
            "appLink" to ModuleBodyEntity.AppLink::class.java,
            "bubbles" to ModuleBodyEntity.Bubbles::class.java
        ).withDefaultValue(ModuleBodyEntity.Unknown)
    }
    single<JsonAdapter.Factory>(named("MODULE_HEADER_ADAPTER")) {
        // With a single pair, the type argument is spelled out. Otherwise T would be inferred as
        // that one subtype, and the factory would serve that class instead of ModuleHeaderEntity.
        polymorphic<ModuleHeaderEntity>("default" to ModuleHeaderEntity.ModuleHeaderDefaultEntity::class.java)
            .withDefaultValue(ModuleHeaderEntity.Unknown)
    }
    single<JsonAdapter.Factory>(named("MODULE_PAGE_HEADER_ADAPTER")) {
        // No default is set here, so a page header labelled anything other than "text" or "logo"
        // makes the parse throw.
        polymorphic(
            "text" to ModulePageHeaderEntity.Text::class.java,
            "logo" to ModulePageHeaderEntity.Logo::class.java
        )
    }
    single<JsonAdapter.Factory>(named("MODULE_PAGE_BANNER_ADAPTER")) {
        // A banner labelled anything but "scrollingText" parses as NoBanner.
        polymorphic<ModulePageBannerEntity>("scrollingText" to ModulePageBannerEntity.ScrollingText::class.java)
            .withDefaultValue(ModulePageBannerEntity.NoBanner)
    }
    single<JsonAdapter.Factory>(named("ARTICLE_CONTENT_ADAPTER")) {
        // Article blocks of an unknown kind become Placeholder, so one new block kind in a list
        // does not stop the other blocks from parsing.
        polymorphic(
            "plainText" to ArticleContentDto.PlainTextDto::class.java,
            "htmlText" to ArticleContentDto.HtmlTextDto::class.java,
            "readMore" to ArticleContentDto.ReadMoreDto::class.java,
            "quote" to ArticleContentDto.QuoteDto::class.java,
            "media" to ArticleContentDto.MediaContentDto::class.java,
            "correction" to ArticleContentDto.CorrectionDto::class.java,
            "webViewHtml" to ArticleContentDto.WebViewHtmlDto::class.java,
            "webViewUrl" to ArticleContentDto.WebViewUrlDto::class.java,
            "textBox" to ArticleContentDto.TextBoxDto::class.java,
            "series" to ArticleContentDto.SeriesDto::class.java,
            "theme" to ArticleContentDto.ThemeDto::class.java,
            "document" to ArticleContentDto.DocumentDto::class.java,
            "table" to ArticleContentDto.TableContentDto::class.java
        ).withDefaultValue(ArticleContentDto.Placeholder)
    }
    single<JsonAdapter.Factory>(named("MEDIA_ADAPTER")) {
        // The type argument is spelled out for the same reason as the header factory. Any media
        // label but "image" yields MediaEntity.Unknown.
        polymorphic<MediaEntity>("image" to MediaEntity.Image::class.java).withDefaultValue(MediaEntity.Unknown)
    }
    single<JsonAdapter.Factory>(named("ACTION_ADAPTER")) {
        polymorphic(
            "appLink" to ActionEntity.AppLink::class.java,
            "article" to ActionEntity.ArticleEntity::class.java,
            "document" to ActionEntity.Document::class.java,
            "info" to ActionEntity.InfoEntity::class.java,
            "modulePage" to ActionEntity.ModulePageEntity::class.java,
            "newsBroadcast" to ActionEntity.NewsBroadcast::class.java,
            "onboarding" to ActionEntity.Onboarding::class.java,
            "playVideo" to ActionEntity.PlayVideo::class.java,
            "playerPage" to ActionEntity.PlayerPage::class.java,
            "webView" to ActionEntity.WebView::class.java,
            "openBrowser" to ActionEntity.OpenBrowser::class.java,
            "tvSeries" to ActionEntity.TvSeries::class.java,
            "seriesList" to ActionEntity.SeriesList::class.java
        ).withDefaultValue(ActionEntity.Unknown)
    }
    single<JsonAdapter.Factory>(named("DURATION_ADAPTER")) {
        // The fallback here is null: an unknown duration label gives a null value, so the field
        // that holds it must accept null.
        polymorphic(
            "time" to DurationEntity.Time::class.java,
            "live" to DurationEntity.Live::class.java
        ).withDefaultValue(null)
    }
    single<JsonAdapter.Factory>(named("PROGRESS_ADAPTER")) {
        // Progress uses the same null fallback, and "date" is its only known label.
        polymorphic<ProgressEntity>("date" to ProgressEntity.ProgressDateEntity::class.java).withDefaultValue(null)
    }
    single<JsonAdapter.Factory>(named("QUALIFIER_SEARCH_RESULT_ADAPTER")) {
        // "newsBroadcast" here is separate from the action label with the same text, because each
        // factory matches labels only for its own base type.
        polymorphic(
            "newsBroadcast" to SearchResultDto.NewsBroadcast::class.java,
            "episode" to SearchResultDto.Episode::class.java
        ).withDefaultValue(SearchResultDto.EmptySearchResult)
    }
    // The cast makes Koin bind the result as Moshi, the type that networkModule asks for when it
    // builds the converter.
    single { MoshiFactory.INSTANCE.invoke(this, it) as Moshi }
}

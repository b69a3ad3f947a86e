package dk.tallazo.tv2regionerne

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import dk.tallazo.tv2regionerne.feature_article.data.dtos.ArticlePageDto
import dk.tallazo.tv2regionerne.feature_article.domain.entities.ArticleContent
import dk.tallazo.tv2regionerne.feature_config.data.dtos.ConfigEntity
import dk.tallazo.tv2regionerne.feature_config.domain.entities.Config
import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.ModulePageEntity
import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader
import dk.tallazo.tv2regionerne.feature_player_page.data.dtos.PlayerPageDto
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Placement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import unnamed.ModulePageBanner
import unnamed.NavigationConfig

@RunWith(RobolectricTestRunner::class)
class JsonModuleTest {
    private lateinit var moshi: Moshi

    @Before
    fun setUp() {
        // The Moshi registered in the app's Koin container, so the adapters the app adds for its
        // polymorphic types are the ones under test.
        moshi = GlobalContext.get().get()
    }

    /**
     * reified lets T::class.java pick the adapter; the !! fails the test if the JSON yields null.
     */
    private inline fun <reified T> read(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    @Test
    fun configTabsUnwrapAndTheCachedConfigReadsBack() {
        // The second tab has an unrecognised type, "quiz", and no theme at all.
        val entity = read<ConfigEntity>(
            """{"anonymousUserId":"u1","navigation":{"tabs":[
              {"id":"news","title":"Nyheder","url":"/pages/news","type":"modulePage","theme":"dark"},
              {"id":"x","title":"Ny","url":"/x","type":"quiz"}]}}"""
        )
        val tabs = entity.navigation.tabs.map { it.unwrap() }
        assertEquals(NavigationTab("news", "Nyheder", "/pages/news", NavigationTab.Type.MODULE_PAGE, Theme.DARK), tabs[0])
        // An unrecognised type string becomes UNKNOWN rather than failing the read.
        assertEquals(NavigationTab.Type.UNKNOWN, tabs[1].type)
        // An absent theme becomes DEFERRED.
        assertEquals(Theme.DEFERRED, tabs[1].theme)

        val config = Config(NavigationConfig(tabs), entity.anonymousUserId, null, false)
        val adapter = moshi.adapter(Config::class.java)
        // A Config written to JSON and read back must equal the original, since that JSON form is
        // how a cached config is read later.
        assertEquals(config, adapter.fromJson(adapter.toJson(config)))
    }

    @Test
    fun modulePageBodiesAndActionsUnwrapAndUnknownModulesAreDropped() {
        // Includes a header style "big", a lower-case banner title, a placement spelled "Primary",
        // a poll module, a gif media item, and a second section whose only module is a poll.
        val page = read<ModulePageEntity>(
            """{"header":{"type":"text","title":"Forside","style":"big"},
              "banner":{"type":"scrollingText","title":"breaking","backgroundColor":{"light":"#FF0000","dark":"#880000"},
                "textColor":{"light":"#FFFFFF","dark":"#FFFFFF"}},
              "sectionList":{"pagination":{"nextPageUrl":"/page/2"},"sections":[
                {"id":"s1","showSeparators":true,"breakpoints":{"one":{"placement":"primary","order":1},"two":{"placement":"Primary","order":2}},
                 "modules":[
                  {"id":"m1","style":{"theme":"dark"},"header":{"type":"default","title":"Seneste nyt","style":"level2"},
                   "body":{"type":"hero","title":"Valg","media":{"type":"image","imageUrl":"https://img/1.jpg"},
                     "action":{"type":"playVideo","videoUrl":"https://v/1.m3u8","isLive":true}}},
                  {"id":"m2","body":{"type":"ticker","title":"Kort nyt","items":[
                     {"title":"a","action":{"type":"modulePage","url":"/p","theme":"light"}},
                     {"title":"b","action":{"type":"onboarding","onboardingId":"myNews"}},
                     {"title":"c","action":{"type":"teleport"}},
                     {"title":"d","action":{"type":"webView","url":"https://w","openInApp":false}},
                     {"title":"e","action":{"type":"openBrowser","url":"https://b"}},
                     {"title":"f","action":{"type":"tvSeries","url":"/s","destinationTabIdentifier":"tv"}},
                     {"title":"g","action":{"type":"seriesList","url":"/all"}}]}},
                  {"id":"m3","body":{"type":"poll","question":"?"}},
                  {"id":"m4","body":{"type":"horizontalList","itemStyle":"large","items":[{"title":"e1","media":{"type":"gif"}}]}}]},
                {"id":"s2","showSeparators":false,"breakpoints":{"one":{"placement":"secondary","order":1},"two":{"placement":"secondary","order":1}},
                 "modules":[{"id":"m5","body":{"type":"poll"}}]}]}}"""
        )
        // The style "big" is not recognised and falls back to DEFAULT.
        assertEquals(ModulePageHeader.Text("Forside", false, false, ModulePageHeader.Text.Style.DEFAULT), page.header.toDomain())
        // The banner title is upper-cased: "breaking" becomes "BREAKING".
        assertEquals("BREAKING", (page.banner!!.toDomain() as ModulePageBanner.ScrollingText).title)

        val sections = page.sectionList.unwrap()
        assertEquals("/page/2", sections.pagination?.nextPageUrl)
        // s2 is gone, because its only module is a poll, which is dropped, and that leaves it
        // empty.
        assertEquals(listOf("s1"), sections.sections.map { it.id })
        val section = sections.sections[0]
        // "Primary" with a capital P does not match "primary", so the placement is NONE; the match
        // is case-sensitive.
        assertEquals(Placement.NONE, section.breakpoints.two.placement)
        // m3, the poll, is dropped, and the order of the others is kept.
        assertEquals(listOf("m1", "m2", "m4"), section.modules.map { it.id })

        val hero = section.modules[0]
        assertEquals(Theme.DARK, hero.style.theme)
        // Default header titles are upper-cased too: "Seneste nyt" becomes "SENESTE NYT".
        assertEquals("SENESTE NYT", (hero.header as dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleHeader.ModuleHeaderDefault).title)
        // Fields absent from the JSON come out null, and isLive true lands in the fourth PlayVideo
        // argument.
        assertEquals(
            ModuleBody.Hero("Valg", null, null, Media.Image("https://img/1.jpg", null),
                Action.PlayVideo("https://v/1.m3u8", null, null, true, null, null)),
            hero.body
        )
        // m2 has no style object, so its theme is DEFERRED.
        assertEquals(Theme.DEFERRED, section.modules[1].style.theme)
        // One action per ticker item, in order. "onboarding" with the id myNews becomes
        // OnboardingMyNews, and the unknown "teleport" becomes Unknown. For tvSeries, the
        // destination tab identifier comes before the url.
        assertEquals(
            listOf(
                Action.ModulePage("/p", Theme.LIGHT), Action.OnboardingMyNews, Action.Unknown, Action.WebView("https://w", false),
                Action.OpenBrowser("https://b"), Action.TvSeries("tv", "/s"), Action.SeriesList("/all")
            ),
            (section.modules[1].body as ModuleBody.Ticker).items.map { it.action }
        )
        val list = section.modules[2].body as ModuleBody.HorizontalList
        assertEquals(ModuleBody.HorizontalList.ItemStyle.LARGE, list.itemStyle)
        // A media type that is not recognised, here gif, becomes Placeholder.
        assertEquals(Media.Placeholder, list.items[0].media)
    }

    @Test
    fun articleBlocksUnwrapInOrder() {
        // The table's second cell has no text and the style "bold"; the second media item has no
        // URL; the last block has an unknown type.
        val article = read<ArticlePageDto>(
            """{"content":[
              {"type":"plainText","id":"1","text":"Hej"},
              {"type":"table","id":"2","table":{"title":"T","rows":[{"cells":[{"text":"a","style":"header"},{"style":"bold"}]}]}},
              {"type":"media","id":"3","media":[{"type":"image","imageUrl":"https://img/2.jpg"},{"type":"video"}]},
              {"type":"hologram","id":"4"}]}"""
        )
        // Order is kept. A missing cell text becomes "", the style "bold" becomes a null style,
        // and the unknown media and block types become Placeholder and Empty.
        assertEquals(
            listOf(
                ArticleContent.PlainText("1", "Hej"),
                ArticleContent.TableContent("2", ArticleContent.TableContent.Table("T", listOf(
                    ArticleContent.TableContent.TableRow(listOf(
                        ArticleContent.TableContent.TableCell("a", ArticleContent.TableContent.TableCellStyle.HEADER),
                        ArticleContent.TableContent.TableCell("", null)))))),
                ArticleContent.MediaContent("3", listOf(Media.Image("https://img/2.jpg", null), Media.Placeholder)),
                ArticleContent.Empty
            ),
            article.content.map { it.toDomain() }
        )
    }

    @Test
    fun playerPageReadsWithItsSeriesAndSections() {
        // A player page with a start position, a series action, and an empty section list.
        val page = read<PlayerPageDto>(
            """{"title":"Aftenshow","videoUrl":"https://v/2.mp4","playFrom":30,
              "series":{"id":"se","title":"Show","action":{"type":"newsBroadcast","url":"/b"}},
              "sectionList":{"sections":[]}}"""
        )
        assertEquals("https://v/2.mp4", page.videoUrl)
        assertEquals(30, page.playFrom)
        assertEquals(Action.NewsBroadcast("/b"), page.series!!.action!!.unwrap())
        // An empty section list stays empty rather than failing or becoming null.
        assertEquals(emptyList<Any>(), page.sectionList!!.unwrap().sections)
    }

    @Test
    fun aMissingRequiredFieldFailsTheRead() {
        // Without a videoUrl the read throws, so that field is required.
        assertThrows(JsonDataException::class.java) { read<PlayerPageDto>("""{"title":"no video"}""") }
        // The module has no id; this throws even though its body is valid, so a module id is
        // required.
        assertThrows(JsonDataException::class.java) {
            read<ModulePageEntity>("""{"header":{"type":"logo"},"sectionList":{"sections":[{"id":"s","showSeparators":true,
              "breakpoints":{"one":{"placement":"primary","order":1},"two":{"placement":"primary","order":1}},
              "modules":[{"body":{"type":"ticker","title":"t","items":[]}}]}]}}""")
        }
    }
}

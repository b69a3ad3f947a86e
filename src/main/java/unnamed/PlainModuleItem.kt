package unnamed

import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Module
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleHeader

/**
 * The row of a module whose body has no view of its own: the module's header, if it has one, and
 * each entry of the body with its title and image, in the text colour of the theme the row is drawn
 * in.
 */
class PlainModuleItem(module: Module, val theme: ObservableField<Theme> = ThemeManager.currentTheme) : ListItem() {
    private val id = module.id

    val header: HeaderData? = (module.header as? ModuleHeader.ModuleHeaderDefault)?.let { HeaderData(it) }

    val entries: List<Entry> = entriesOf(module.body)

    override fun id() = id

    override val layoutRes: Int = R.layout.plain_module

    /**
     * One entry of the body; a tap hands its action on.
     */
    class Entry(val title: String?, val imageUrl: String?, private val action: Action?) : ItemViewModel {
        fun onClick() {
            action?.let { ActionHandler.handleAction(it) }
        }
    }

    private companion object {
        fun imageUrl(media: Media?): String? = (media as? Media.Image)?.imageUrl

        fun sectionEntries(items: List<ModuleBody.Sections.SectionItem>) =
            items.map { Entry(it.title, it.imageUrl, it.action) }

        /**
         * Carousels, tickers and app links have rows of their own, so they give no entries here.
         */
        fun entriesOf(body: ModuleBody): List<Entry> = when (body) {
            is ModuleBody.Featured -> listOf(Entry(body.title, imageUrl(body.media), body.action))
            is ModuleBody.Banner -> listOf(Entry(null, imageUrl(body.media), body.action))
            is ModuleBody.Hero -> listOf(Entry(body.title, imageUrl(body.media), body.action))
            is ModuleBody.HorizontalList -> body.items.map { Entry(it.title, imageUrl(it.media), it.action) }
            is ModuleBody.HorizontalMediaGrid -> body.items.map { Entry(it.title, imageUrl(it.media), it.action) }
            is ModuleBody.NewsListItem -> listOf(Entry(body.title, imageUrl(body.media), body.action))
            is ModuleBody.Sections -> sectionEntries(body.items)
            is ModuleBody.WebDocs -> body.items.map { Entry(it.title, it.imageUrl, it.action) }
            is ModuleBody.VerticalMediaGrid -> body.items.map { Entry(it.title, imageUrl(it.media), it.action) }
            is ModuleBody.ThemeList -> body.items.map { Entry(it.title, it.imageUrl, it.action) }
            is ModuleBody.MyNewsOnboarding -> listOf(Entry(body.title, null, body.button.action))
            is ModuleBody.VerticalSectionsGrid -> sectionEntries(body.items)
            is ModuleBody.VideoClip -> listOf(Entry(body.title, imageUrl(body.media), body.action))
            is ModuleBody.Bubbles -> body.items.map { Entry(it.title, null, it.action) }
            is ModuleBody.Carousel, is ModuleBody.Ticker, is ModuleBody.AppLink -> emptyList()
        }
    }
}

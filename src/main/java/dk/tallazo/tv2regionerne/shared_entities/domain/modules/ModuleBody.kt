/*
 * Defines the payloads a module can carry, as one sealed hierarchy with a data class for each kind
 * of module. List-based kinds nest their own item types. VerticalSectionsGrid reuses
 * Sections.SectionItem, so those two kinds share one item shape. Nullable properties are optional
 * parts of a module. Non-null ones must be supplied at construction. Every type here is a data
 * class, so equality, hashCode and copy come from the constructor properties, and list properties
 * compare element by element.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Button
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Characteristics
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Color
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.MediaSize
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Size
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Tag
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.TextPlacement

/**
 * Because the class is sealed, a when over ModuleBody can be exhaustive without an else branch,
 * and adding a subclass makes every such exhaustive when fail to compile until it handles the new
 * kind.
 */
sealed class ModuleBody {

    /**
     * The only check on these properties is their type, so progress is any Float, including
     * negative or NaN, and characteristics may be null or empty.
     */
    data class Featured(
        val media: Media,
        val mediaSize: MediaSize,
        val characteristics: List<Characteristics>?,
        val titlePrefix: String?,
        val title: String,
        val subtitle: String?,
        val duration: Duration?,
        val progress: Float?,
        val tag: Tag?,
        val action: Action?,
        val infoAction: Action?
    ) : ModuleBody()

    data class Banner(
        val media: Media,
        val size: Size,
        val action: Action?
    ) : ModuleBody()

    /**
     * Hero is the only module kind here whose action is non-nullable, so it cannot be built
     * without one.
     */
    data class Hero(
        val title: String,
        val titlePrefix: String?,
        val tag: Tag?,
        val media: Media,
        val action: Action
    ) : ModuleBody()

    /**
     * scrollIntervalMillis is carried through unchanged; null and non-positive values are not
     * rejected here.
     */
    data class Carousel(
        val scrollIntervalMillis: Long?,
        val items: List<CarouselItem>
    ) : ModuleBody() {
        data class CarouselItem(
            val title: String,
            val titleLogo: CarouselItemLogo?,
            val description: String?,
            val media: Media,
            val action: Action?,
            val playAction: Action?,
            val seeMoreAction: Action?
        )
        data class CarouselItemLogo(
            val imageUrl: String,
            val size: Size
        )
    }

    /**
     * backgroundColor in Decoration is a plain Int, while SectionItem uses the Color type, so the
     * two kinds carry colours differently.
     */
    data class HorizontalList(
        val items: List<HorizontalListItem>,
        val decoration: Decoration?,
        val itemStyle: ItemStyle
    ) : ModuleBody() {
        data class HorizontalListItem(
            val title: String,
            val subtitle: String?,
            val media: Media,
            val characteristics: List<Characteristics>?,
            val duration: Duration?,
            val action: Action?,
            val infoAction: Action?,
            val rank: Int?,
            val progress: Float?
        )

        data class Decoration(
            val title: String?,
            val subtitle: String?,
            val backgroundImageUrl: String?,
            val backgroundColor: Int?
        )

        /**
         * Adding a constant here breaks any exhaustive when over ItemStyle until it is handled.
         */
        enum class ItemStyle {
            SMALL,
            LARGE
        }
    }

    data class HorizontalMediaGrid(
        val items: List<HorizontalMediaGridItem>
    ) : ModuleBody() {
        data class HorizontalMediaGridItem(
            val title: String?,
            val media: Media,
            val action: Action?
        )
    }

    data class NewsListItem(
        val title: String,
        val titlePrefix: String?,
        val media: Media?,
        val tag: Tag?,
        val characteristics: List<Characteristics>?,
        val action: Action?
    ) : ModuleBody()

    /**
     * Ticker has a title of its own as well as its items, unlike Carousel, which otherwise has the
     * same interval-plus-items shape.
     */
    data class Ticker(
        val title: String,
        val scrollIntervalMillis: Long?,
        val items: List<TickerItem>
    ) : ModuleBody() {
        data class TickerItem(
            val title: String,
            val action: Action?
        )
    }

    data class Sections(
        val items: List<SectionItem>
    ) : ModuleBody() {

        /**
         * VerticalSectionsGrid also holds this type, so changing its properties changes both
         * module kinds.
         */
        data class SectionItem(
            val title: String,
            val imageUrl: String?,
            val backgroundColor: Color,
            val textColor: Color,
            val action: Action?,
        )
    }

    data class WebDocs(
        val items: List<WebDoc>
    ) : ModuleBody() {

        data class WebDoc(
            val title: String,
            val imageUrl: String,
            val action: Action?
        )
    }

    /**
     * Unlike the other grid and list kinds, this one sets title placement and media aspect ratio
     * once for the whole grid rather than per item.
     */
    data class VerticalMediaGrid(
        val items: List<VerticalMediaGridItem>,
        val titlePlacement: TextPlacement,
        val mediaAspectRatio: Size
    ) : ModuleBody() {

        data class VerticalMediaGridItem(
            val media: Media,
            val title: String,
            val action: Action?
        )
    }

    data class ThemeList(
        val items: List<ThemeListItem>
    ) : ModuleBody() {
        data class ThemeListItem(
            val imageUrl: String?,
            val title: String,
            val action: Action?
        )
    }

    /**
     * AppLink has the same three properties, but data class equality also compares the class, so a
     * MyNewsOnboarding never equals an AppLink with identical values.
     */
    data class MyNewsOnboarding(
        val title: String,
        val description: String,
        val button: Button
    ) : ModuleBody()

    data class VerticalSectionsGrid(
        val items: List<Sections.SectionItem>
    ) : ModuleBody()

    data class VideoClip(
        val title: String,
        val media: Media,
        val duration: Duration?,
        val action: Action?,
        val infoAction: Action?
    ) : ModuleBody()

    data class AppLink(
        val title: String,
        val description: String,
        val button: Button
    ) : ModuleBody()

    data class Bubbles(val items: List<Bubble>) : ModuleBody() {
        data class Bubble(
            val title: String,
            val action: Action?
        )
    }
}

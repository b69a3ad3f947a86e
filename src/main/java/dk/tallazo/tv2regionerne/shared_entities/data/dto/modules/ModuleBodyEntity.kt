/*
 * Holds the module bodies read from JSON and converts each one into its domain ModuleBody. Callers
 * use safeUnwrap, which calls the protected unwrap of the concrete variant and turns any
 * exception, or the Unknown variant, into null. Each unwrap converts nested entities through their
 * own unwrap, and optional actions, tags, durations and progress stay null when absent. Absent or
 * unknown media becomes a placeholder in every media field except NewsListItem's. The mediaSize
 * and itemStyle strings fall back to SMALL for any value other than "large", so an unexpected
 * style never fails.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ButtonEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.DurationEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ProgressEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.SizeEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.TagEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.TextPlacementEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.unwrapOrPlaceholder
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Characteristics
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.MediaSize
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import timber.log.Timber
import unnamed.toColorIntOrNull

/**
 * Read through the MODULE_BODY_ADAPTER factory, which picks the body by the "type" label; an
 * unknown label gives Unknown, whose module is dropped.
 */
sealed class ModuleBodyEntity {
    /**
     * Protected so that outside code has to go through safeUnwrap and its exception handling; each
     * variant builds its domain body here.
     */
    protected abstract fun unwrap(): ModuleBody?

    /**
     * Null for a body that is unknown or cannot be unwrapped; the failure is logged.
     */
    fun safeUnwrap(): ModuleBody? = try {
        unwrap()
    } catch (e: Exception) {
        // The exception is logged and swallowed, so it does not reach the caller, which sees null
        // just as it does for Unknown.
        Timber.e(e, "module body could not be unwrapped")
        null
    }

    data class Featured(
        val media: MediaEntity?,
        val mediaSize: String?,
        val characteristics: List<String>?,
        val titlePrefix: String?,
        val title: String,
        val subtitle: String?,
        val duration: DurationEntity?,
        val progress: ProgressEntity?,
        val tag: TagEntity?,
        val action: ActionEntity?,
        val infoAction: ActionEntity?
    ) : ModuleBodyEntity() {
        /**
         * Only title is required here. Example for mediaSize: "large" gives LARGE, while "LARGE",
         * "small", null or any other value gives SMALL, because the comparison is exact and
         * case-sensitive.
         */
        override fun unwrap() = ModuleBody.Featured(
            media = media.unwrapOrPlaceholder(),
            mediaSize = if (mediaSize == "large") MediaSize.LARGE else MediaSize.SMALL,
            characteristics = characteristics?.map(::Characteristics),
            titlePrefix = titlePrefix,
            title = title,
            subtitle = subtitle,
            duration = duration?.unwrap(),
            progress = progress?.unwrap(),
            tag = tag?.unwrap(),
            action = action?.unwrap(),
            infoAction = infoAction?.unwrap()
        )
    }

    data class Banner(val media: MediaEntity?, val size: SizeEntity, val action: ActionEntity?) : ModuleBodyEntity() {
        /**
         * size is non-null and is unwrapped directly, while a null action stays null in the domain
         * Banner.
         */
        override fun unwrap() = ModuleBody.Banner(media.unwrapOrPlaceholder(), size.unwrap(), action?.unwrap())
    }

    data class Hero(
        val title: String,
        val titlePrefix: String?,
        val tag: TagEntity?,
        val media: MediaEntity?,
        val action: ActionEntity
    ) : ModuleBodyEntity() {
        /**
         * Unlike the other variants, Hero's action is non-null, so it is always unwrapped and
         * passed on.
         */
        override fun unwrap() =
            ModuleBody.Hero(title, titlePrefix, tag?.unwrap(), media.unwrapOrPlaceholder(), action.unwrap())
    }

    /**
     * scrollIntervalMillis is passed through unchanged, including null.
     */
    data class Carousel(val scrollIntervalMillis: Long?, val items: List<CarouselItem>) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class CarouselItem(
            val title: String,
            val titleLogo: CarouselItemLogo?,
            val description: String?,
            val media: MediaEntity?,
            val action: ActionEntity?,
            val playAction: ActionEntity?,
            val seeMoreAction: ActionEntity?
        )

        data class CarouselItemLogo(val imageUrl: String, val size: SizeEntity)

        override fun unwrap() = ModuleBody.Carousel(scrollIntervalMillis, items.map {
            ModuleBody.Carousel.CarouselItem(
                title = it.title,
                titleLogo = it.titleLogo?.let { logo -> ModuleBody.Carousel.CarouselItemLogo(logo.imageUrl, logo.size.unwrap()) },
                description = it.description,
                media = it.media.unwrapOrPlaceholder(),
                action = it.action?.unwrap(),
                playAction = it.playAction?.unwrap(),
                seeMoreAction = it.seeMoreAction?.unwrap()
            )
        })
    }

    data class HorizontalList(
        val items: List<HorizontalListItem>,
        val decoration: DecorationEntity?,
        val itemStyle: String?
    ) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class HorizontalListItem(
            val title: String,
            val subtitle: String?,
            val media: MediaEntity?,
            val characteristics: List<String>?,
            val duration: DurationEntity?,
            val action: ActionEntity?,
            val infoAction: ActionEntity?,
            val progress: Float?
        )

        @JsonClass(generateAdapter = true)
        data class DecorationEntity(
            val title: String?,
            val subtitle: String?,
            val backgroundImageUrl: String?,
            val backgroundColor: String?
        )

        override fun unwrap() = ModuleBody.HorizontalList(
            items = items.map {
                ModuleBody.HorizontalList.HorizontalListItem(
                    title = it.title,
                    subtitle = it.subtitle,
                    media = it.media.unwrapOrPlaceholder(),
                    characteristics = it.characteristics?.map(::Characteristics),
                    duration = it.duration?.unwrap(),
                    action = it.action?.unwrap(),
                    infoAction = it.infoAction?.unwrap(),
                    rank = null,
                    progress = it.progress
                )
            },
            decoration = decoration?.run {
                // backgroundColor is converted with toColorIntOrNull only when it is present; a
                // null string stays null without calling it.
                ModuleBody.HorizontalList.Decoration(title, subtitle, backgroundImageUrl, backgroundColor?.toColorIntOrNull())
            },
            itemStyle = if (itemStyle == "large") ModuleBody.HorizontalList.ItemStyle.LARGE else ModuleBody.HorizontalList.ItemStyle.SMALL
        )
    }

    data class HorizontalMediaGrid(val items: List<HorizontalMediaGridItem>) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class HorizontalMediaGridItem(val media: MediaEntity?, val title: String?, val action: ActionEntity?)

        override fun unwrap() = ModuleBody.HorizontalMediaGrid(items.map {
            /**
             * The domain item takes title first and then media, unlike the entity's field order,
             * and a null title is passed on as null.
             */
            ModuleBody.HorizontalMediaGrid.HorizontalMediaGridItem(it.title, it.media.unwrapOrPlaceholder(), it.action?.unwrap())
        })
    }

    data class NewsListItem(
        val title: String,
        val titlePrefix: String?,
        val media: MediaEntity?,
        val tag: TagEntity?,
        val characteristics: List<String>?,
        val action: ActionEntity?
    ) : ModuleBodyEntity() {
        /**
         * Media is unwrapped here without a placeholder, so absent media, or Unknown media, which
         * unwraps to null, gives null.
         */
        override fun unwrap() = ModuleBody.NewsListItem(
            title, titlePrefix, media?.unwrap(), tag?.unwrap(), characteristics?.map(::Characteristics), action?.unwrap()
        )
    }

    data class Ticker(val title: String, val scrollIntervalMillis: Long?, val items: List<TickerItem>) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class TickerItem(val title: String, val action: ActionEntity?)

        override fun unwrap() = ModuleBody.Ticker(title, scrollIntervalMillis, items.map {
            ModuleBody.Ticker.TickerItem(it.title, it.action?.unwrap())
        })
    }

    data class Sections(val items: List<SectionItem>) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class SectionItem(
            val title: String,
            val imageUrl: String?,
            val backgroundColor: ColorEntity,
            val textColor: ColorEntity,
            val action: ActionEntity?
        ) {
            /**
             * Kept on the item so that VerticalSectionsGrid can reuse the same conversion; both
             * colours are required and are unwrapped directly.
             */
            fun unwrap() = ModuleBody.Sections.SectionItem(
                title, imageUrl, backgroundColor.unwrap(), textColor.unwrap(), action?.unwrap()
            )
        }

        override fun unwrap() = ModuleBody.Sections(items.map { it.unwrap() })
    }

    data class WebDocs(val items: List<WebDoc>) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class WebDoc(val title: String, val imageUrl: String?, val action: ActionEntity?)

        override fun unwrap() = ModuleBody.WebDocs(items.map {
            /**
             * A null imageUrl becomes an empty string here, whereas ThemeList passes a null
             * imageUrl on unchanged.
             */
            ModuleBody.WebDocs.WebDoc(it.title, it.imageUrl.orEmpty(), it.action?.unwrap())
        })
    }

    data class VerticalMediaGrid(
        val items: List<VerticalMediaGridItem>,
        val titlePlacement: String,
        val mediaAspectRatio: SizeEntity
    ) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class VerticalMediaGridItem(val media: MediaEntity?, val title: String, val action: ActionEntity?)

        override fun unwrap() = ModuleBody.VerticalMediaGrid(
            items = items.map {
                ModuleBody.VerticalMediaGrid.VerticalMediaGridItem(it.media.unwrapOrPlaceholder(), it.title, it.action?.unwrap())
            },
            titlePlacement = TextPlacementEntity.unwrap(titlePlacement),
            mediaAspectRatio = mediaAspectRatio.unwrap()
        )
    }

    data class ThemeList(val items: List<ThemeListItem>) : ModuleBodyEntity() {
        @JsonClass(generateAdapter = true)
        data class ThemeListItem(val imageUrl: String?, val title: String, val action: ActionEntity?)

        override fun unwrap() = ModuleBody.ThemeList(items.map {
            ModuleBody.ThemeList.ThemeListItem(it.imageUrl, it.title, it.action?.unwrap())
        })
    }

    /**
     * The button's action falls back to Action.Unknown inside ButtonEntity.unwrap, so a body with
     * a null action still converts; AppLink below has the same shape.
     */
    data class MyNewsOnboarding(val title: String, val description: String, val button: ButtonEntity) : ModuleBodyEntity() {
        override fun unwrap() = ModuleBody.MyNewsOnboarding(title, description, button.unwrap())
    }

    /**
     * Shares SectionItem and its unwrap with Sections, so any change to the item conversion
     * affects both modules.
     */
    data class VerticalSectionsGrid(val items: List<Sections.SectionItem>) : ModuleBodyEntity() {
        override fun unwrap() = ModuleBody.VerticalSectionsGrid(items.map { it.unwrap() })
    }

    data class VideoClip(
        val title: String,
        val media: MediaEntity?,
        val duration: DurationEntity?,
        val action: ActionEntity?,
        val infoAction: ActionEntity?
    ) : ModuleBodyEntity() {
        override fun unwrap() = ModuleBody.VideoClip(
            title, media.unwrapOrPlaceholder(), duration?.unwrap(), action?.unwrap(), infoAction?.unwrap()
        )
    }

    data class AppLink(val title: String, val description: String, val button: ButtonEntity) : ModuleBodyEntity() {
        override fun unwrap() = ModuleBody.AppLink(title, description, button.unwrap())
    }

    data class Bubbles(val items: List<Bubble>) : ModuleBodyEntity() {
        data class Bubble(val title: String, val action: ActionEntity?)

        override fun unwrap() = ModuleBody.Bubbles(items.map { ModuleBody.Bubbles.Bubble(it.title, it.action?.unwrap()) })
    }

    object Unknown : ModuleBodyEntity() {
        /**
         * Returning null makes safeUnwrap report this body as absent without logging anything,
         * since logging happens only on an exception.
         */
        override fun unwrap(): ModuleBody? = null
    }
}

package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import dk.tallazo.tv2regionerne.shared_entities.toUpperCaseDA
import unnamed.ModulePageBanner

sealed class ModulePageBannerEntity {
    abstract fun toDomain(): ModulePageBanner

    @JsonClass(generateAdapter = true)
    data class ScrollingText(
        val title: String,
        val overline: String?,
        val backgroundColor: ColorEntity,
        val textColor: ColorEntity,
        val action: ActionEntity?
    ) : ModulePageBannerEntity() {

        /**
         * Only the title is passed through toUpperCaseDA; the overline keeps its case, both colors
         * are unwrapped, and a null action stays null rather than failing.
         */
        override fun toDomain() = ModulePageBanner.ScrollingText(
            title = title.toUpperCaseDA(),
            overline = overline,
            backgroundColor = backgroundColor.unwrap(),
            textColor = textColor.unwrap(),
            action = action?.unwrap()
        )
    }

    object NoBanner : ModulePageBannerEntity() {
        override fun toDomain(): ModulePageBanner = ModulePageBanner.NoBanner
    }
}

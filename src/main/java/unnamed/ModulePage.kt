package unnamed

import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Onboarding
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.SectionList

/**
 * A module page as the server gives it; autoUpdateContent asks for the page to be reloaded on
 * its own.
 */
data class ModulePage(
    val header: ModulePageHeader,
    val banner: ModulePageBanner?,
    val sections: SectionList,
    val onboarding: Onboarding?,
    val autoUpdateContent: Boolean,
)

package unnamed

import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader

/**
 * What stands above a module page's sections.
 */
data class ModuleData(val header: ModulePageHeader, val banner: ModulePageBanner?)

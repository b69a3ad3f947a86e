/*
 * Holds a section of modules parsed from JSON and converts it to the domain Section, keeping only
 * the modules that unwrap successfully.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Section

@JsonClass(generateAdapter = true)
data class SectionEntity(
    val id: String,
    val showSeparators: Boolean,
    val breakpoints: BreakPointCollectionEntity,
    val modules: List<ModuleEntity>
) {
    fun unwrap(): Section? {
        val filteredModules = modules.mapNotNull { it.unwrap() }
        // A section left with no usable modules, including one sent with an empty list, yields
        // null.
        if (filteredModules.isEmpty()) {
            return null
        }

        return Section(
            id = id,
            showSeparators = showSeparators,
            breakpoints = breakpoints.unwrap(),
            modules = filteredModules
        )
    }
}

/*
 * A section: its id, a separator flag, two breakpoints and its modules.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

data class Section(
    val id: String,
    val showSeparators: Boolean,
    val breakpoints: BreakPointCollection,
    val modules: List<Module>
)

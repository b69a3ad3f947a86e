/*
 * Sections in list order, with pagination that may be null.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

data class SectionList(val sections: List<Section>, val pagination: Pagination?)

/*
 * Converts a page of sections read from JSON into the domain SectionList, and unwraps pagination
 * only when it is present.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import dk.tallazo.tv2regionerne.shared_entities.domain.modules.SectionList

data class SectionListEntity(
    val sections: List<SectionEntity>,
    val pagination: PaginationEntity?
) {
    /**
     * Sections left with no module are dropped.
     */
    fun unwrap() = SectionList(sections.mapNotNull { it.unwrap() }, pagination?.unwrap())
}

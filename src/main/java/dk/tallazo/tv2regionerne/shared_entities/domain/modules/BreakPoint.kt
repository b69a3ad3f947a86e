/*
 * A placement paired with a whole-number order, compared by value.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

data class BreakPoint(val placement: Placement, val order: Int)

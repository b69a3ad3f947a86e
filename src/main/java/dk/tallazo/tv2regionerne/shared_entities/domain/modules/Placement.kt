/*
 * Three placements, PRIMARY, SECONDARY and NONE, as a plain enum.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.modules

enum class Placement {
    PRIMARY, SECONDARY, NONE
}

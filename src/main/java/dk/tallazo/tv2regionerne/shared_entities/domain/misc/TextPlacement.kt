/*
 * Two text placements, CENTER and BELOW, as an enum without data.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

enum class TextPlacement {
    CENTER, BELOW
}

/*
 * A single characteristic, carrying only its title text.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

data class Characteristics(val title: String)

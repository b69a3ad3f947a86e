/*
 * A width and a height, both whole numbers, compared by value.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

data class Size(val width: Int, val height: Int)

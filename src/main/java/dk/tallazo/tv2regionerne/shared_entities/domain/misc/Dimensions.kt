package dk.tallazo.tv2regionerne.shared_entities.domain.misc

/**
 * Spacing on each side, in pixels.
 */
data class Dimensions(val start: Int, val top: Int, val end: Int, val bottom: Int)

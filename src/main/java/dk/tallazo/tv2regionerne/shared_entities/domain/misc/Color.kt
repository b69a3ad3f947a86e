package dk.tallazo.tv2regionerne.shared_entities.domain.misc

/**
 * A colour for each theme, as the server sends them (for example "#FFFFFF").
 */
data class Color(val light: String, val dark: String)

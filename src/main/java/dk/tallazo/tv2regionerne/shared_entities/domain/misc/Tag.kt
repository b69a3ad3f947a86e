/*
 * A titled tag with a primary Color and one of four drawing styles.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

data class Tag(val title: String, val primaryColor: Color, val style: Style) {
    enum class Style {
        TEXT, BACKGROUND, SQUARE, LINE
    }
}

/*
 * A style that holds only a theme, compared by value.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

data class Style(val theme: Theme)

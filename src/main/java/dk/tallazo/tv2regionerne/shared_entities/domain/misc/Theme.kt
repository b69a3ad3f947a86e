/*
 * Three theme values: LIGHT, DARK and DEFERRED, as a plain enum.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

enum class Theme {
    LIGHT, DARK, DEFERRED
}

/*
 * Pairs a button's label with the Action that tapping it triggers.
 */
package dk.tallazo.tv2regionerne.shared_entities.domain.misc

data class Button(val title: String, val action: Action)

/*
 * Converts a button read from JSON into the domain Button; a null action, or one whose unwrap
 * gives null, becomes Action.Unknown.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Button

data class ButtonEntity(val title: String, val action: ActionEntity?) {
    fun unwrap() = Button(title, action?.unwrap() ?: Action.Unknown)
}

/*
 * Passes the light and dark colour strings unchanged into the domain Color.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Color

data class ColorEntity(val light: String, val dark: String) {
    fun unwrap() = Color(light, dark)
}

/*
 * Maps "light" and "dark" to their themes; null or any other string yields DEFERRED.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

object ThemeEntity {
  fun unwrap(theme: String?): Theme = when (theme) {
    "light" -> Theme.LIGHT
    "dark" -> Theme.DARK
    else -> Theme.DEFERRED
  }
}

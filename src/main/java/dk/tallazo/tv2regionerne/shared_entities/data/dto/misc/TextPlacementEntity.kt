/*
 * Maps a placement string to TextPlacement: "center" gives CENTER, and every other value, "below"
 * included, gives BELOW.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.TextPlacement

object TextPlacementEntity {
  fun unwrap(placement: String): TextPlacement {
    return when (placement) {
      "center" -> TextPlacement.CENTER
      "below" -> TextPlacement.BELOW
      else -> TextPlacement.BELOW
    }
  }

}

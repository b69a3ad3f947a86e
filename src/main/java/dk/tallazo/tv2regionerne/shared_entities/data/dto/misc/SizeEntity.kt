/*
 * Holds a width and height decoded from JSON and converts them unchanged into the domain Size.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonClass

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Size

@JsonClass(generateAdapter = true)
data class SizeEntity(
  val width: Int,
  val height: Int,
) {
  fun unwrap(): Size = Size(width, height)
}

/*
 * Holds a raw theme string and converts it to a domain Style via ThemeEntity; the companion turns
 * a null StyleEntity into a DEFERRED style.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonClass

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme

@JsonClass(generateAdapter = true)
data class StyleEntity(
  val theme: String,
) {
  fun unwrap(): Style {
    return Style(theme = ThemeEntity.unwrap(theme))
  }

  companion object {
    fun unwrap(style: StyleEntity?): Style {
      return style?.unwrap() ?: Style(theme = Theme.DEFERRED)
    }
  }
}

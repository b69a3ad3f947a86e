/*
 * Holds decoded tag data that unwrap turns into a domain Tag, passing the title through
 * toUpperCaseDA and the color through ColorEntity.unwrap.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonClass

import dk.tallazo.tv2regionerne.shared_entities.toUpperCaseDA
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Tag

import timber.log.Timber

@JsonClass(generateAdapter = true)
data class TagEntity(
  val title: String,
  val primaryColor: ColorEntity,
  val style: String?,
) {
  fun unwrap(): Tag {
    return Tag(
      title = title.toUpperCaseDA(),
      primaryColor = primaryColor.unwrap(),
      style = when (style) {
        "background" -> Tag.Style.BACKGROUND
        "square" -> Tag.Style.SQUARE
        "line" -> Tag.Style.LINE
        "text" -> Tag.Style.TEXT
        else -> {
          // Matching is exact, so a null style or "Line" lands here and becomes TEXT after the
          // warning.
          Timber.w("unexpected tag style: ${this.style}")
          Tag.Style.TEXT
        }
      }
    )
  }
}

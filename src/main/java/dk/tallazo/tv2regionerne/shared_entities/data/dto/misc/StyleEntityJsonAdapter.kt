/*
 * Maps StyleEntity to and from a JSON object holding a single required theme string. Other keys
 * are read past and dropped, so they do not survive a round trip.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class StyleEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("theme")

  /**
   * The theme text is kept raw here; turning it into a Theme happens later in StyleEntity.unwrap.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "theme")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StyleEntity").append(')') }

  public override fun fromJson(reader: JsonReader): StyleEntity {
    var theme: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // theme
          theme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme", "theme",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without theme, such as {}, throws here rather than falling back to a default
    // theme.
    return StyleEntity(
        theme = theme ?: throw Util.missingProperty("theme", "theme", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StyleEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output is always an object with exactly the theme key.
    writer.beginObject()
    writer.name("theme")
    stringAdapter.toJson(writer, value_.theme)
    writer.endObject()
  }
}

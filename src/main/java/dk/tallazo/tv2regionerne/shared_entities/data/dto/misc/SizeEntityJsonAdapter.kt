/*
 * Converts SizeEntity to and from a JSON object with a required integer width and height. Decoding
 * gathers values by key in any order, skips unknown keys, and rejects a null value or a missing
 * key. Encoding writes width, then height.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class SizeEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SizeEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "width")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SizeEntity").append(')') }

  public override fun fromJson(reader: JsonReader): SizeEntity {
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each value read replaces the previous one, so {"width":1,"width":2} yields width 2.
        0 -> {
          // width
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
        }
        1 -> {
          // height
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come before skipValue so the reader moves past both the key and its
          // whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent fields are only detected here: {"width":3} reaches this point with height still null
    // and throws.
    return SizeEntity(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SizeEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}

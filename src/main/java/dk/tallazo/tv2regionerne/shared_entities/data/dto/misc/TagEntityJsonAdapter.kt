/*
 * Reads and writes TagEntity as a JSON object with a required title and primaryColor and an
 * optional style. fromJson fills locals by key, delegating primaryColor to the ColorEntity adapter
 * obtained from the same Moshi. It checks the required fields when the object ends. toJson writes
 * the three keys in order.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TagEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TagEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "primaryColor", "style")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val colorEntityAdapter: JsonAdapter<ColorEntity> = moshi.adapter(ColorEntity::class.java,
      emptySet(), "primaryColor")

  /**
   * Uses the same String type as stringAdapter but nullable, so a JSON null style is accepted
   * instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "style")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TagEntity").append(')') }

  public override fun fromJson(reader: JsonReader): TagEntity {
    var title: String? = null
    var primaryColor: ColorEntity? = null
    var style: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          // primaryColor
          primaryColor = colorEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryColor", "primaryColor", reader)
        }
        // There is no null check here: a null value and a missing key both leave style null.
        2 -> {
          // style
          style = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // style is passed through as read, so checking its text waits for TagEntity.unwrap.
    return TagEntity(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        primaryColor = primaryColor ?: throw Util.missingProperty("primaryColor", "primaryColor",
            reader),
        style = style
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TagEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("primaryColor")
    colorEntityAdapter.toJson(writer, value_.primaryColor)
    // With a null style, whether the key is emitted depends on the writer's serializeNulls
    // setting.
    writer.name("style")
    nullableStringAdapter.toJson(writer, value_.style)
    writer.endObject()
  }
}

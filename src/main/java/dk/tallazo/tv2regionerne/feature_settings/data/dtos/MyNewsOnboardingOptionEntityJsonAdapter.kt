/*
 * Converts between MyNewsOnboardingOptionEntity and a JSON object with the string keys "id" and
 * "name". fromJson scans names through the options table, rejecting a null for either field and
 * skipping other keys with their values, then requires both fields to have appeared; toJson writes
 * both fields in that order.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyNewsOnboardingOptionEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyNewsOnboardingOptionEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * One String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("MyNewsOnboardingOptionEntity").append(')') }

  override fun fromJson(reader: JsonReader): MyNewsOnboardingOptionEntity {
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 selects "id", 1 "name" and -1 any other key; if a key repeats, the later value wins.
      when (reader.selectName(options)) {
        0 -> {
             id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
             name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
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
    // Example: {"id":"1"} fails here on the missing name, while {"id":"1","name":"x","extra":2}
    // yields id "1" and name "x".
    return MyNewsOnboardingOptionEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyNewsOnboardingOptionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}

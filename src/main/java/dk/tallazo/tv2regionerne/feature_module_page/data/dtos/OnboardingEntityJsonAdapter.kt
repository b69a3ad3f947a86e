/*
 * Reads and writes the single-key JSON object {"type": ...} as OnboardingEntity with Moshi.
 * fromJson skips every other key and requires a non-null type. toJson requires a non-null value
 * and writes exactly one key.
 */
package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingEntity>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OnboardingEntity").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("type")


  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun fromJson(reader: JsonReader): OnboardingEntity {
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null type fails immediately, as opposed to a missing one.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no type key, such as in {}, this throws missing property after the whole object is
    // read.
    return OnboardingEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OnboardingEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}

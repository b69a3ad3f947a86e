/*
 * Converts between MyNewsOnboardingOptionsEntity and a JSON object with "locations" and "sections"
 * arrays, each element handled by the adapter Moshi supplies for MyNewsOnboardingOptionEntity.
 * fromJson reads names through the options table and skips other keys with their values; both
 * arrays must be present and non-null. toJson writes locations before sections.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyNewsOnboardingOptionsEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyNewsOnboardingOptionsEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locations", "sections")

  /**
   * One list adapter serves both arrays, since they share an element type.
   */
  private val listOfMyNewsOnboardingOptionEntityAdapter:
      JsonAdapter<List<MyNewsOnboardingOptionEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MyNewsOnboardingOptionEntity::class.java), emptySet(), "locations")

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("MyNewsOnboardingOptionsEntity").append(')') }

  override fun fromJson(reader: JsonReader): MyNewsOnboardingOptionsEntity {
    var locations: List<MyNewsOnboardingOptionEntity>? = null
    var sections: List<MyNewsOnboardingOptionEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 selects "locations", 1 "sections" and -1 any other key; a repeated key keeps its later
      // list.
      when (reader.selectName(options)) {
        0 -> {
             // An explicit null array, as in {"locations":null}, fails at once, whereas an empty
             // array gives an empty list.
             locations = listOfMyNewsOnboardingOptionEntityAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("locations", "locations", reader)
        }
        1 -> {
             sections = listOfMyNewsOnboardingOptionEntityAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("sections", "sections", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both lists are checked here in order, so {"sections":[]} fails on the missing locations.
    return MyNewsOnboardingOptionsEntity(
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyNewsOnboardingOptionsEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locations")
    listOfMyNewsOnboardingOptionEntityAdapter.toJson(writer, value_.locations)
    writer.name("sections")
    listOfMyNewsOnboardingOptionEntityAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}

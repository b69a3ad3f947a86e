/*
 * Converts MyNewsSettingsEntity to and from a JSON object with the keys locations, sections and
 * requireOnboarding. Reading stores each known key in a nullable local and skips unknown keys. The
 * entity is built only after the object closes, so all three keys must appear with non-null
 * values. Writing emits the three keys in a fixed order. Both list fields share one list adapter,
 * and a second adapter handles the Boolean; both come from the Moshi instance passed to the
 * constructor.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyNewsSettingsEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyNewsSettingsEntity>() {

  /**
   * selectName returns the index of a key in this list (0 for locations, 1 for sections, 2 for
   * requireOnboarding), and fromJson branches on that index, so reordering the names here changes
   * which field gets each value.
   */
  private val options = JsonReader.Options.of("locations",
      "sections",
      "requireOnboarding")

  /**
   * One adapter serves both fields because locations and sections are both
   * List<MyNewsOnboardingOptionEntity>.
   */
  private val listOfMyNewsOnboardingOptionEntityAdapter = moshi.adapter<List<MyNewsOnboardingOptionEntity>>(Types.newParameterizedType(List::class.java,
      MyNewsOnboardingOptionEntity::class.java), emptySet(), "locations")

  private val requireOnboardingAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "requireOnboarding")

  override fun toString(): String = "GeneratedJsonAdapter(MyNewsSettingsEntity)"

  override fun fromJson(reader: JsonReader): MyNewsSettingsEntity {
    var locations: List<MyNewsOnboardingOptionEntity>? = null
    var sections: List<MyNewsOnboardingOptionEntity>? = null
    var requireOnboarding: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value throws here at once, rather than being
        // treated as a missing key.
        0 -> locations = listOfMyNewsOnboardingOptionEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("locations", "locations", reader)
        1 -> sections = listOfMyNewsOnboardingOptionEntityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sections", "sections", reader)
        2 -> requireOnboarding = requireOnboardingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requireOnboarding", "requireOnboarding", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins. For example, {"locations":[],"sections":[]} has
    // no requireOnboarding key, so it throws missingProperty here after the whole object has been
    // read.
    return MyNewsSettingsEntity(
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
        requireOnboarding = requireOnboarding ?: throw
            Util.missingProperty("requireOnboarding", "requireOnboarding", reader)
    )
  }

  /**
   * A null entity throws instead of writing JSON null, so callers that need null output must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: MyNewsSettingsEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locations")
    listOfMyNewsOnboardingOptionEntityAdapter.toJson(writer, value.locations)
    writer.name("sections")
    listOfMyNewsOnboardingOptionEntityAdapter.toJson(writer, value.sections)
    writer.name("requireOnboarding")
    requireOnboardingAdapter.toJson(writer, value.requireOnboarding)
    writer.endObject()
  }
}

/*
 * Converts horizontal list decoration objects between JSON and
 * ModuleBodyEntity.HorizontalList.DecorationEntity. All four string fields are optional, so no
 * missing or null key causes an error. Unknown keys are skipped, and an empty object {} yields an
 * entity with every field null. toJson writes the four names in a fixed order.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModuleBodyEntity_HorizontalList_DecorationEntityJsonAdapter(
      moshi: Moshi
    ) : JsonAdapter<ModuleBodyEntity.HorizontalList.DecorationEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "backgroundImageUrl",
      "backgroundColor")

  /**
   * One nullable string adapter handles all four fields since they share a type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.HorizontalList.DecorationEntity)"

  override fun fromJson(reader: JsonReader): ModuleBodyEntity.HorizontalList.DecorationEntity {
    var title: String? = null
    var subtitle: String? = null
    var backgroundImageUrl: String? = null
    var backgroundColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> subtitle = nullableStringAdapter.fromJson(reader)
        2 -> backgroundImageUrl = nullableStringAdapter.fromJson(reader)
        // backgroundColor is kept as the raw string; nothing here checks its format.
        3 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No missing-property checks are needed because every constructor argument accepts null.
    return ModuleBodyEntity.HorizontalList.DecorationEntity(
        title = title,
        subtitle = subtitle,
        backgroundImageUrl = backgroundImageUrl,
        backgroundColor = backgroundColor
    )
  }

  override fun toJson(writer: JsonWriter, value: ModuleBodyEntity.HorizontalList.DecorationEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("backgroundImageUrl")
    nullableStringAdapter.toJson(writer, value.backgroundImageUrl)
    writer.name("backgroundColor")
    // Nulls are passed on to the writer, so its serializeNulls setting decides whether they
    // appear.
    nullableStringAdapter.toJson(writer, value.backgroundColor)
    writer.endObject()
  }
}

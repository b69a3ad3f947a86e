/*
 * Converts JSON objects to and from ModulePageHeaderEntity.Text with Moshi. fromJson matches each
 * key against a fixed option list by index, keeps values in local nullables, and builds Text only
 * after the object closes. toJson writes all four keys in a fixed order. One Boolean adapter
 * serves both flags.
 */
package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.ModulePageHeaderEntity.Text

class ModulePageHeaderEntity_TextJsonAdapter(moshi: Moshi) : JsonAdapter<Text>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModulePageHeaderEntity.Text").append(')')
  }

  /**
   * The indexes 0 to 3 here must stay in step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "showSettings",
      "showSearch", "style")


  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The boxed Boolean type lets an absent or null flag stay null instead of failing.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showSettings")

  private val styleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "style")

  public override fun fromJson(reader: JsonReader): Text {
    var title: String? = null
    var showSettings: Boolean? = null
    var showSearch: Boolean? = null
    var style: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null title fails here. An absent title is caught only when the object
        // is built.
        0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> showSettings = booleanAdapter.fromJson(reader)
        2 -> showSearch = booleanAdapter.fromJson(reader)
        3 -> style = styleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each repeated key overwrites the earlier value, so the last one wins. For example,
    // {"showSearch":true} with no title throws missing property.
    return Text(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        showSettings = showSettings,
        showSearch = showSearch,
        style = style
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Text?) {
    // Null values need a nullSafe wrapper; this adapter only writes objects.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("showSettings")
    booleanAdapter.toJson(writer, value_.showSettings)
    writer.name("showSearch")
    booleanAdapter.toJson(writer, value_.showSearch)
    writer.name("style")
    // Null fields are handed to their adapters rather than skipped, so all four keys are always
    // written.
    styleAdapter.toJson(writer, value_.style)
    writer.endObject()
  }
}

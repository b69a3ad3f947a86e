/*
 * Converts between SkimmedSeriesEntity and a JSON object with the keys "title", "imageUrl" and
 * "seriesUrl". Title and seriesUrl go through a string adapter whose null results are rejected,
 * imageUrl through a nullable one, and any other key is skipped with its value; toJson writes the
 * three fields in that order.
 */
package dk.tallazo.tv2regionerne.feature_series_list.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SkimmedSeriesEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SkimmedSeriesEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "imageUrl", "seriesUrl")

  /**
   * Both adapters fetch the same String adapter from moshi; they differ only in whether this class
   * rejects a null result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "imageUrl")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SkimmedSeriesEntity").append(')') }

  override fun fromJson(reader: JsonReader): SkimmedSeriesEntity {
    var title: String? = null
    var imageUrl: String? = null
    var seriesUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the options order: 0 is title, 1 imageUrl, 2 seriesUrl, and -1 any other
      // name.
      when (reader.selectName(options)) {
        0 -> {
             title = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("title", "title", reader)
        }
        1 -> {
             // A JSON null and a missing imageUrl both leave it null; no missing-property check
             // follows for it.
             imageUrl = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
             seriesUrl = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("seriesUrl", "seriesUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"A","seriesUrl":"/s"} yields imageUrl null, while omitting title or
    // seriesUrl fails with a missing-property exception naming that field.
    return SkimmedSeriesEntity(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        imageUrl = imageUrl,
        seriesUrl = seriesUrl ?: throw Util.missingProperty("seriesUrl", "seriesUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SkimmedSeriesEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("seriesUrl")
    stringAdapter.toJson(writer, value_.seriesUrl)
    writer.endObject()
  }
}

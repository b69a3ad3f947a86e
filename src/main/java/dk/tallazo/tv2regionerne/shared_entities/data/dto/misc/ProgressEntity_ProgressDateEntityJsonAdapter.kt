/*
 * Reads and writes the JSON object for ProgressEntity.ProgressDateEntity, which holds a startDate
 * and an endDate that are both required. fromJson collects each field by key into locals and
 * builds the entity once the object closes. toJson writes both fields in a fixed order through one
 * shared Date adapter.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Date

import com.squareup.moshi.internal.Util

class ProgressEntity_ProgressDateEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProgressEntity.ProgressDateEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate")

  /**
   * Looked up once per adapter and reused for both dates, so their JSON form is whatever Date
   * adapter the given Moshi resolves.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "startDate")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ProgressEntity.ProgressDateEntity").append(')') }

  public override fun fromJson(reader: JsonReader): ProgressEntity.ProgressDateEntity {
    var startDate: Date? = null
    var endDate: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key not listed; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // startDate
          startDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
              "startDate", reader)
        }
        1 -> {
          // endDate
          endDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate",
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
    // A key that never appeared leaves its local null, so an object with only startDate fails here
    // on endDate.
    return ProgressEntity.ProgressDateEntity(
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProgressEntity.ProgressDateEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startDate")
    dateAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    dateAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }
}

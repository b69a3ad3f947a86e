/*
 * Reads and writes NotificationSettingsEntity as a JSON object with a single breakingNews key,
 * using a Boolean adapter from Moshi. Reading skips unknown keys and keeps the last value if the
 * key repeats. It throws if the value is null or the key is absent. Writing always emits the one
 * key.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationSettingsEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSettingsEntity>() {

  /**
   * Index 0 from selectName picks the breakingNews branch in fromJson, and -1 means the key is
   * unknown.
   */
  private val options = JsonReader.Options.of("breakingNews")

  private val breakingNewsAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "breakingNews")

  override fun toString(): String = "GeneratedJsonAdapter(NotificationSettingsEntity)"

  override fun fromJson(reader: JsonReader): NotificationSettingsEntity {
    var breakingNews: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> breakingNews = breakingNewsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("breakingNews", "breakingNews", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"breakingNews":true,"x":1} gives breakingNews = true after x is skipped, while
    // {} reaches this point with null and throws missingProperty.
    return NotificationSettingsEntity(
        breakingNews = breakingNews ?: throw Util.missingProperty("breakingNews", "breakingNews",
            reader)
    )
  }

  /**
   * A null entity throws rather than producing JSON null, so nullable values need this adapter
   * wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: NotificationSettingsEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("breakingNews")
    breakingNewsAdapter.toJson(writer, value.breakingNews)
    writer.endObject()
  }
}

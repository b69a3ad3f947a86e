/*
 * Converts between JSON objects with keys one and two and BreakPointCollectionEntity. fromJson
 * walks the object once and hands each known value to a shared BreakPointEntity adapter. It skips
 * unknown keys and builds the entity only after the closing brace. toJson writes both keys in a
 * fixed order. Both fields are required: a JSON null raises an unexpected-null error, and an
 * absent key raises a missing-property error.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BreakPointCollectionEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BreakPointCollectionEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("one", "two")
    /**
     * One adapter serves both fields because they share a type.
     */
    private val breakPointEntityAdapter: JsonAdapter<BreakPointEntity> = moshi.adapter<BreakPointEntity>(
      BreakPointEntity::class.java, emptySet(), "one")

    override fun toString(): String = "GeneratedJsonAdapter(BreakPointCollectionEntity)"

    override fun fromJson(reader: JsonReader): BreakPointCollectionEntity {
      var one: BreakPointEntity? = null
      var two: BreakPointEntity? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> one = breakPointEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("one", "one", reader)
          1 -> two = breakPointEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("two", "two", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Checked after endObject, so the whole object is consumed first; if a key repeats, its last
      // value is kept.
      return BreakPointCollectionEntity(
          one = one ?: throw Util.missingProperty("one", "one", reader),
          two = two ?: throw Util.missingProperty("two", "two", reader)
          )
    }

    override fun toJson(writer: JsonWriter, value: BreakPointCollectionEntity?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("one")
      breakPointEntityAdapter.toJson(writer, value.one)
      writer.name("two")
      breakPointEntityAdapter.toJson(writer, value.two)
      writer.endObject()
    }
  }

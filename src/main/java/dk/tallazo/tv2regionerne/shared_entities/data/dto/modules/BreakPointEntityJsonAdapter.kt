/*
 * Reads and writes BreakPointEntity as a JSON object with a placement string and an integer order.
 * fromJson collects both values by key index and skips unknown keys. It then requires each value
 * to be present and non-null before building the entity. toJson always emits placement first, then
 * order.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class BreakPointEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BreakPointEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placement", "order")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "placement")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "order")

    override fun toString(): String = "GeneratedJsonAdapter(BreakPointEntity)"

    override fun fromJson(reader: JsonReader): BreakPointEntity {
      var placement: String? = null
      var order: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName returns the index of the matching name in options, so 0 is placement and 1 is
        // order; -1 means the key is not listed.
        when (reader.selectName(options)) {
          0 -> placement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placement", "placement",
            reader)
          1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"placement":"primary"} passes the loop but fails here because order is absent.
      return BreakPointEntity(
          placement = placement ?: throw Util.missingProperty("placement", "placement", reader),
          order = order ?: throw Util.missingProperty("order", "order", reader)
          )
    }

    override fun toJson(writer: JsonWriter, value: BreakPointEntity?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("placement")
      stringAdapter.toJson(writer, value.placement)
      writer.name("order")
      intAdapter.toJson(writer, value.order)
      writer.endObject()
    }
  }

/*
 * Reads and writes PaginationEntity as a JSON object whose only known key is nextPageUrl, using a
 * nullable string adapter from Moshi. The key is optional: an empty object and an explicit null
 * both produce a null nextPageUrl, and unknown keys are skipped.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaginationEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PaginationEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("nextPageUrl"))

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "nextPageUrl"
        )

    override fun toString(): String = "GeneratedJsonAdapter(" + "PaginationEntity" + ")"

    override fun fromJson(reader: JsonReader): PaginationEntity {
        var nextPageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If nextPageUrl appears twice, the later value wins.
                0 -> nextPageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaginationEntity(nextPageUrl = nextPageUrl)
    }

    override fun toJson(writer: JsonWriter, value: PaginationEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nextPageUrl")
        // The key is always named before the value is delegated, and whether a null value is kept
        // depends on the writer's null settings.
        nullableStringAdapter.toJson(writer, value.nextPageUrl)
        writer.endObject()
    }
}

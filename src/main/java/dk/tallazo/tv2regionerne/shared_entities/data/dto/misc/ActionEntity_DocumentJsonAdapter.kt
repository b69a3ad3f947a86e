/*
 * Maps ActionEntity.Document to and from a JSON object holding one required string, url. fromJson
 * walks the keys and records url when options matches it at index 0. It discards any other key
 * with its value, and it throws if url was null or never seen. toJson writes url alone.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.Document].
 */
class ActionEntity_DocumentJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.Document>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_url)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_url)

    override fun fromJson(reader: JsonReader): ActionEntity.Document {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "url": null throws here through unexpectedNull, while an absent url
                // fails only after the loop.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_url, KEY_url, reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws a missing-property error when url never appeared, for example for an empty object
        // {}.
        return ActionEntity.Document(url ?: throw Util.missingProperty(KEY_url, KEY_url, reader))
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.Document?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_url)
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.Document)"

    companion object {
        private const val KEY_url = "url"
    }
}

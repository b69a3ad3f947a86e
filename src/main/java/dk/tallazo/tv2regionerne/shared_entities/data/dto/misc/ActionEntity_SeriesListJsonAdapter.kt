/*
 * Turns a SeriesList action to and from a JSON object whose only required key is url, a string.
 * Reading loops over the object's names, stores url and passes over any other name, then checks
 * url once the object is closed. Writing emits url alone.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.SeriesList].
 */
class ActionEntity_SeriesListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.SeriesList>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_url)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_url)

    override fun fromJson(reader: JsonReader): ActionEntity.SeriesList {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for url fails at once, before the rest of the object is read.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_url, KEY_url, reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value
                    // are skipped to reach the next key: {"url":"a","extra":[1]} gives url a.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActionEntity.SeriesList(url ?: throw Util.missingProperty(KEY_url, KEY_url, reader))
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.SeriesList?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_url)
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.SeriesList)"

    companion object {
        private const val KEY_url = "url"
    }
}

/*
 * Maps a TvSeries action to and from a JSON object with a required string url and an optional
 * string destinationTabIdentifier. fromJson reads the keys in any order, keeps the last value of
 * each known key and skips unknown ones, then requires url after the object ends. toJson always
 * writes both keys, url first.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.TvSeries].
 */
class ActionEntity_TvSeriesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.TvSeries>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_url, KEY_destinationTabIdentifier)

    /**
     * url gets the non-null adapter, so a null read for it is caught by hand in fromJson;
     * destinationTabIdentifier gets the nullable one.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_url)

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), KEY_destinationTabIdentifier)

    override fun fromJson(reader: JsonReader): ActionEntity.TvSeries {
        var url: String? = null
        var destinationTabIdentifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_url, KEY_url, reader)
                // A null or absent destinationTabIdentifier is accepted and stays null, unlike
                // url, which rejects a JSON null at once.
                1 -> destinationTabIdentifier = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"destinationTabIdentifier":"news"} on its own fails here because url never
        // arrived.
        return ActionEntity.TvSeries(url ?: throw Util.missingProperty(KEY_url, KEY_url, reader), destinationTabIdentifier)
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.TvSeries?) {
        // Writing a null TvSeries throws; nullSafe() is needed to emit JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_url)
        stringAdapter.toJson(writer, value.url)
        writer.name(KEY_destinationTabIdentifier)
        nullableStringAdapter.toJson(writer, value.destinationTabIdentifier)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.TvSeries)"

    companion object {
        private const val KEY_url = "url"
        private const val KEY_destinationTabIdentifier = "destinationTabIdentifier"
    }
}

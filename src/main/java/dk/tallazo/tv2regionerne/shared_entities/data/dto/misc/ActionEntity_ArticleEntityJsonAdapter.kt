/*
 * Reads and writes ActionEntity.ArticleEntity as a JSON object with a required string url and an
 * optional destinationTabIdentifier. fromJson maps each key through options to an index, so the
 * order of names in Options.of must match the when branches: 0 for url, 1 for
 * destinationTabIdentifier. Unknown keys are skipped, and a repeated key keeps its last value. url
 * must be present and non-null. toJson hands url and then destinationTabIdentifier to the writer.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.ArticleEntity].
 */
class ActionEntity_ArticleEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.ArticleEntity>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_url, KEY_destinationTabIdentifier)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_url)

    /**
     * This adapter accepts JSON null, so destinationTabIdentifier stays null both when the key is
     * absent and when it is explicitly null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), KEY_destinationTabIdentifier)

    override fun fromJson(reader: JsonReader): ActionEntity.ArticleEntity {
        var url: String? = null
        var destinationTabIdentifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_url, KEY_url, reader)
                1 -> destinationTabIdentifier = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only url is checked here; for example, {"url":"a"} yields ArticleEntity("a", null).
        return ActionEntity.ArticleEntity(url ?: throw Util.missingProperty(KEY_url, KEY_url, reader), destinationTabIdentifier)
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.ArticleEntity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_url)
        stringAdapter.toJson(writer, value.url)
        writer.name(KEY_destinationTabIdentifier)
        nullableStringAdapter.toJson(writer, value.destinationTabIdentifier)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.ArticleEntity)"

    companion object {
        private const val KEY_url = "url"
        private const val KEY_destinationTabIdentifier = "destinationTabIdentifier"
    }
}

/*
 * Converts ActionEntity.ModulePageEntity to and from a JSON object with a required string url and
 * optional strings destinationTabIdentifier and theme. fromJson reads keys in any order and stores
 * each by its options index. It skips unknown keys with their values, and it throws only when url
 * is null or absent. toJson emits destinationTabIdentifier, url and theme in the same order as the
 * constructor arguments used in fromJson.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.ModulePageEntity].
 */
class ActionEntity_ModulePageEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.ModulePageEntity>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_destinationTabIdentifier, KEY_url, KEY_theme)

    /**
     * destinationTabIdentifier and theme share this adapter; each stays null when its key is
     * absent or given as JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), KEY_destinationTabIdentifier)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_url)

    override fun fromJson(reader: JsonReader): ActionEntity.ModulePageEntity {
        var destinationTabIdentifier: String? = null
        var url: String? = null
        var theme: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // url is index 1 here, not 0, because options lists destinationTabIdentifier first.
            when (reader.selectName(options)) {
                0 -> destinationTabIdentifier = nullableStringAdapter.fromJson(reader)
                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_url, KEY_url, reader)
                2 -> theme = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments follow constructor order; for example, {"url":"u","theme":"t"} gives
        // ModulePageEntity(null, "u", "t").
        return ActionEntity.ModulePageEntity(
            destinationTabIdentifier,
            url ?: throw Util.missingProperty(KEY_url, KEY_url, reader),
            theme
        )
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.ModulePageEntity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_destinationTabIdentifier)
        nullableStringAdapter.toJson(writer, value.destinationTabIdentifier)
        writer.name(KEY_url)
        stringAdapter.toJson(writer, value.url)
        writer.name(KEY_theme)
        nullableStringAdapter.toJson(writer, value.theme)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.ModulePageEntity)"

    companion object {
        private const val KEY_destinationTabIdentifier = "destinationTabIdentifier"
        private const val KEY_url = "url"
        private const val KEY_theme = "theme"
    }
}

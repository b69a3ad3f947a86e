/*
 * Converts a WebView action to and from a JSON object holding a string url and a boolean
 * openInApp, both required. Reading loops over the object's names, keeps the last value given for
 * each, and builds the action only once the object is closed. Writing emits url and then
 * openInApp.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.WebView].
 */
class ActionEntity_WebViewJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.WebView>() {

    /**
     * selectName returns 0 for url, 1 for openInApp and -1 for anything else.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_url, KEY_openInApp)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_url)

    /**
     * openInApp is read as a JSON boolean, so a string such as "true" fails here rather than being
     * converted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), KEY_openInApp)

    override fun fromJson(reader: JsonReader): ActionEntity.WebView {
        var url: String? = null
        var openInApp: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both keys are required: a JSON null throws at once, an absent key when the
                // WebView is built.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_url, KEY_url, reader)
                1 -> openInApp = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_openInApp, KEY_openInApp, reader)
                -1 -> {
                    // Unknown keys are skipped, name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"url":"a"} gets through the loop but fails here on openInApp, while
        // {"url":"a","openInApp":true,"x":0} gives WebView(a, true).
        return ActionEntity.WebView(
            url ?: throw Util.missingProperty(KEY_url, KEY_url, reader),
            openInApp ?: throw Util.missingProperty(KEY_openInApp, KEY_openInApp, reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.WebView?) {
        // Writing a null WebView throws, so a caller that may hold null needs nullSafe() around
        // this adapter.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_url)
        stringAdapter.toJson(writer, value.url)
        writer.name(KEY_openInApp)
        booleanAdapter.toJson(writer, value.openInApp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.WebView)"

    companion object {
        private const val KEY_url = "url"
        private const val KEY_openInApp = "openInApp"
    }
}

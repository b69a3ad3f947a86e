/*
 * Converts between a JSON object and ActionEntity.AppLink, whose only property, android_url, is
 * required and must be a non-null string. fromJson scans the object's keys through the options
 * table and keeps the last android_url it reads. It skips every other key along with its value,
 * and it fails if the key never appeared. toJson writes that single key back.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.AppLink].
 */
class ActionEntity_AppLinkJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.AppLink>() {

    /**
     * selectName returns 0 for android_url, the only key listed here; every other key yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_android_url)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_android_url)

    override fun fromJson(reader: JsonReader): ActionEntity.AppLink {
        var androidUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once rather than being stored, so a key that is
                // present but null fails differently from a missing one.
                0 -> androidUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_android_url, KEY_android_url, reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // androidUrl is still null here only if the key was absent; for example, {"other":1}
        // throws a missing-property error.
        return ActionEntity.AppLink(androidUrl ?: throw Util.missingProperty(KEY_android_url, KEY_android_url, reader))
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.AppLink?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_android_url)
        stringAdapter.toJson(writer, value.androidUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.AppLink)"

    companion object {
        private const val KEY_android_url = "android_url"
    }
}

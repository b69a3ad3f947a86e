/*
 * Converts ActionEntity.InfoEntity to and from a JSON object whose three string keys, title,
 * subtitle and description, are all optional. No field being absent or null makes fromJson throw,
 * so {} decodes to InfoEntity(null, null, null). Any unrecognised key is skipped along with its
 * value. toJson hands all three fields to the writer in a fixed order.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [ActionEntity.InfoEntity].
 */
class ActionEntity_InfoEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.InfoEntity>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_title, KEY_subtitle, KEY_description)

    /**
     * One nullable adapter serves all three keys, since each is read and written as a String that
     * may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), KEY_title)

    override fun fromJson(reader: JsonReader): ActionEntity.InfoEntity {
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices 0, 1 and 2 follow the order of the keys passed to Options.of; changing
            // one order without the other would swap fields.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> subtitle = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears more than once, the last value read wins.
        return ActionEntity.InfoEntity(title, subtitle, description)
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.InfoEntity?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_title)
        nullableStringAdapter.toJson(writer, value.title)
        writer.name(KEY_subtitle)
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name(KEY_description)
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.InfoEntity)"

    companion object {
        private const val KEY_title = "title"
        private const val KEY_subtitle = "subtitle"
        private const val KEY_description = "description"
    }
}

/*
 * Converts NewsBroadcastTabEntity to and from JSON with Moshi, reading and writing an object with
 * two required keys, title and items. fromJson matches keys by their index in options, sends title
 * to a string adapter and items to a list adapter built for List<TvVideoEntity>, and skips any
 * other key. It throws if either required key is null or never appears.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewsBroadcastTabEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<NewsBroadcastTabEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The parameterized type keeps the element type, so each list entry is decoded by the
     * TvVideoEntity adapter that Moshi supplies.
     */
    private val itemsAdapter: JsonAdapter<List<TvVideoEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TvVideoEntity::class.java),
                    emptySet(), "items")

    override fun fromJson(reader: JsonReader): NewsBroadcastTabEntity {
        var title: String? = null
        var items: List<TvVideoEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                1 -> items = itemsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"title":"A"} reaches here with items still null and throws missingProperty
        // for items, while {"title":"A","items":[]} yields a tab with an empty list.
        return NewsBroadcastTabEntity(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewsBroadcastTabEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewsBroadcastTabEntity)"
}

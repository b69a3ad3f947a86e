/*
 * Maps a ModuleBodyEntity.ThemeList.ThemeListItem to and from a JSON object through Moshi; title
 * must be present and non-null, while imageUrl and action may be absent or null. fromJson reads
 * names in any order, sends each known one to a delegate adapter by its index in the options
 * table, and skips unknown ones. After the object closes, it checks that title was seen. toJson
 * emits imageUrl, title and action in that order, and the delegates are obtained once when the
 * adapter is built and reused for every call.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity

import com.squareup.moshi.internal.Util

public class ModuleBodyEntity_ThemeList_ThemeListItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModuleBodyEntity.ThemeList.ThemeListItem>() {
    /**
     * These positions are the values the when branches in fromJson test: 0 for "imageUrl", 1 for
     * "title", 2 for "action".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "title", "action")

    /**
     * Both String delegates come from the same moshi.adapter lookup for String; whether a field is
     * optional or required depends only on the null checks fromJson runs after calling them.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    public override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.ThemeList.ThemeListItem)"

    public override fun fromJson(reader: JsonReader): ModuleBodyEntity.ThemeList.ThemeListItem {
        var imageUrl: String? = null
        var title: String? = null
        var action: ActionEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // imageUrl
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    // title
                    title = stringAdapter.fromJson(reader)
                    // Rejects an explicit {"title": null} at once; a title key that is simply
                    // absent is caught instead by the check after endObject.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                2 -> {
                    // action
                    action = nullableActionEntityAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"imageUrl":"u","action":{...}} ends the loop with title still null and throws
        // from Util.missingProperty, while {"title":"T"} returns an item with imageUrl and action
        // null.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        return ModuleBodyEntity.ThemeList.ThemeListItem(
                imageUrl = imageUrl,
                title = title,
                action = action
        )
    }

    /**
     * A null item throws NullPointerException instead of being written as JSON null; the output
     * key order is fixed as imageUrl, title, action.
     */
    public override fun toJson(writer: JsonWriter, value_: ModuleBodyEntity.ThemeList.ThemeListItem?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}

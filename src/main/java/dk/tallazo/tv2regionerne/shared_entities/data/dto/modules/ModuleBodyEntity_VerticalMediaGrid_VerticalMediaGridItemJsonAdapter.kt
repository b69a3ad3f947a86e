/*
 * Reads and writes ModuleBodyEntity.VerticalMediaGrid.VerticalMediaGridItem as a JSON object with
 * Moshi, using the keys media, title and action. Title is required: a JSON null for it fails
 * during the read loop, and an absent title fails after endObject. Media and action default to
 * null when missing. Delegate adapters for MediaEntity, String and ActionEntity are built once
 * from the Moshi instance and reused for both reading and writing.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

import com.squareup.moshi.internal.Util

public class ModuleBodyEntity_VerticalMediaGrid_VerticalMediaGridItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModuleBodyEntity.VerticalMediaGrid.VerticalMediaGridItem>() {
    /**
     * fromJson dispatches on these positions: 0 for media, 1 for title, 2 for action.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("media", "title", "action")

    private val nullableMediaEntityAdapter: JsonAdapter<MediaEntity> =
            moshi.adapter(MediaEntity::class.java, emptySet(), "media")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    public override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.VerticalMediaGrid.VerticalMediaGridItem)"

    /**
     * Example: {"media":{...},"title":"Weather"} decodes media through the MediaEntity delegate,
     * sets title, and returns an item with action null; the same object without "title" throws
     * from Util.missingProperty.
     */
    public override fun fromJson(reader: JsonReader):
            ModuleBodyEntity.VerticalMediaGrid.VerticalMediaGridItem {
        var media: MediaEntity? = null
        var title: String? = null
        var action: ActionEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // media
                    media = nullableMediaEntityAdapter.fromJson(reader)
                }

                1 -> {
                    // title
                    title = stringAdapter.fromJson(reader)
                    // Catches an explicit JSON null for title here, while the reader still points
                    // inside the object.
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
                    // skipValue discards the whole value of the unknown name, nested content
                    // included, which keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        return ModuleBodyEntity.VerticalMediaGrid.VerticalMediaGridItem(
                media = media,
                title = title,
                action = action
        )
    }

    /**
     * Emits media, title, action in that fixed order; a null media or action is passed to its
     * delegate, and whether it shows up in the output depends on the writer's serializeNulls
     * setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ModuleBodyEntity.VerticalMediaGrid.VerticalMediaGridItem?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media")
        nullableMediaEntityAdapter.toJson(writer, value_.media)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}

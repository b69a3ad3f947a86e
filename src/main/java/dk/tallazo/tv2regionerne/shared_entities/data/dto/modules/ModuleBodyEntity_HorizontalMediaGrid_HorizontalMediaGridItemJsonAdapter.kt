/*
 * Converts the JSON object for one horizontal media grid item to and from
 * ModuleBodyEntity.HorizontalMediaGrid.HorizontalMediaGridItem using Moshi. Three delegate
 * adapters are taken from the Moshi instance once, at construction, and handle the media, title
 * and action values. fromJson matches each name in the object against a fixed options table and
 * hands its value to the right delegate. toJson writes the three names back in the same fixed
 * order. All three properties are optional here, so neither a missing key nor a JSON null for any
 * of them makes this adapter throw.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

public class ModuleBodyEntity_HorizontalMediaGrid_HorizontalMediaGridItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModuleBodyEntity.HorizontalMediaGrid.HorizontalMediaGridItem>() {
    /**
     * Positions in this list matter: selectName returns 0 for "media", 1 for "title" and 2 for
     * "action", and the when branches in fromJson match on exactly these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("media", "title", "action")

    private val nullableMediaEntityAdapter: JsonAdapter<MediaEntity> =
            moshi.adapter(MediaEntity::class.java, emptySet(), "media")

    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    public override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.HorizontalMediaGrid.HorizontalMediaGridItem)"

    /**
     * Each field starts as null, so an absent key gives a null property, and a key that appears
     * twice keeps the later value. Example: {"title":"News","x":5} sets title to "News", skips x
     * through the -1 branch, and returns media = null, action = null.
     */
    public override fun fromJson(reader: JsonReader): ModuleBodyEntity.HorizontalMediaGrid.HorizontalMediaGridItem {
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
                    title = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    // action
                    action = nullableActionEntityAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName consumes the unmatched name and skipValue
                    // consumes its whole value, nested objects or arrays included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace only after hasNext reports no more names, which leaves the
        // caller's reader positioned after this object.
        reader.endObject()
        return ModuleBodyEntity.HorizontalMediaGrid.HorizontalMediaGridItem(
                media = media,
                title = title,
                action = action
        )
    }

    /**
     * Writes the keys in the order media, title, action, whatever order they had on input; whether
     * a null property and its name appear in the output depends on the writer's serializeNulls
     * setting.
     */
    public override fun toJson(writer: JsonWriter, value_: ModuleBodyEntity.HorizontalMediaGrid.HorizontalMediaGridItem?): Unit {
        if (value_ == null) {
            // A null item is rejected rather than written as JSON null; callers that need null
            // support wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media")
        nullableMediaEntityAdapter.toJson(writer, value_.media)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}

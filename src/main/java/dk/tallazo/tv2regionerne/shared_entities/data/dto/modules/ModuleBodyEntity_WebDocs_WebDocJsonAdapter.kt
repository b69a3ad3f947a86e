/*
 * Converts a ModuleBodyEntity.WebDocs.WebDoc to and from a JSON object through Moshi; title is
 * required, while imageUrl and action may be absent or null. fromJson collects values by matching
 * each name to the options table and skips names it does not know. Once the object is closed, it
 * fails if title was never set. toJson writes title, imageUrl and action in that order, and the
 * three delegate adapters are fetched from Moshi when the adapter is constructed.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity

import com.squareup.moshi.internal.Util

public class ModuleBodyEntity_WebDocs_WebDocJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModuleBodyEntity.WebDocs.WebDoc>() {
    /**
     * selectName returns 0 for "title", 1 for "imageUrl", 2 for "action" and -1 for anything else;
     * the branches in fromJson mirror these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "imageUrl", "action")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    public override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.WebDocs.WebDoc)"

    /**
     * Example: {"title":"Doc","imageUrl":null,"foo":[1,2]} sets title, leaves imageUrl null
     * without error because its branch has no null check, skips foo and its array, and returns a
     * WebDoc with title "Doc" and the other two fields null.
     */
    public override fun fromJson(reader: JsonReader): ModuleBodyEntity.WebDocs.WebDoc {
        var title: String? = null
        var imageUrl: String? = null
        var action: ActionEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // title
                    title = stringAdapter.fromJson(reader)
                    // A JSON null title fails here at once rather than being left for the
                    // missing-property check after endObject.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    // imageUrl
                    imageUrl = nullableStringAdapter.fromJson(reader)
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
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        return ModuleBodyEntity.WebDocs.WebDoc(
                title = title,
                imageUrl = imageUrl,
                action = action
        )
    }

    /**
     * A null doc throws NullPointerException instead of being written as JSON null; keys are
     * written in the options order, whatever order they were read in.
     */
    public override fun toJson(writer: JsonWriter, doc: ModuleBodyEntity.WebDocs.WebDoc?): Unit {
        if (doc == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, doc.title)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, doc.imageUrl)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, doc.action)
        writer.endObject()
    }
}

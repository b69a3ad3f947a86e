/*
 * Reads and writes ModuleEntity as a JSON object with the keys id, style, header and body, handing
 * each value to a delegate adapter that Moshi supplies when this adapter is built. fromJson fills
 * local variables in whatever order the keys arrive, then checks that id and body were set before
 * it builds the entity. Style and header may be absent or null. toJson writes all four keys in a
 * fixed order.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.StyleEntity

class ModuleEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ModuleEntity>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("id", "style", "header", "body"))

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id"
        )

    private val nullableStyleEntityAdapter: JsonAdapter<StyleEntity?> =
        moshi.adapter<StyleEntity?>(
            StyleEntity::class.java,
            emptySet(),
            "style"
        )

    private val nullableModuleHeaderEntityAdapter: JsonAdapter<ModuleHeaderEntity?> =
        moshi.adapter<ModuleHeaderEntity?>(
            ModuleHeaderEntity::class.java,
            emptySet(),
            "header"
        )

    private val moduleBodyEntityAdapter: JsonAdapter<ModuleBodyEntity> =
        moshi.adapter<ModuleBodyEntity>(
            ModuleBodyEntity::class.java,
            emptySet(),
            "body"
        )

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModuleEntity" + ")"

    override fun fromJson(reader: JsonReader): ModuleEntity {
        var id: String? = null
        var style: StyleEntity? = null
        var header: ModuleHeaderEntity? = null
        var body: ModuleBodyEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id fails at once instead of being treated as
                    // missing.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> style = nullableStyleEntityAdapter.fromJson(reader)
                2 -> header = nullableModuleHeaderEntityAdapter.fromJson(reader)
                3 -> {
                    body = moduleBodyEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null. For id and body that throws, while
        // style and header simply stay null. If a key appears twice, the last value wins.
        return ModuleEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            style = style,
            header = header,
            body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ModuleEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("style")
        nullableStyleEntityAdapter.toJson(writer, value.style)
        writer.name("header")
        nullableModuleHeaderEntityAdapter.toJson(writer, value.header)
        writer.name("body")
        moduleBodyEntityAdapter.toJson(writer, value.body)
        writer.endObject()
    }
}

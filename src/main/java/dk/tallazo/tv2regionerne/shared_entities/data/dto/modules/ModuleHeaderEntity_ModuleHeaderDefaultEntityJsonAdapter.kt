/*
 * Reads and writes ModuleHeaderDefaultEntity as a JSON object with title, button and style,
 * delegating each field to an adapter fetched from Moshi at construction. Parsing accepts keys in
 * any order, skips unknown ones and requires only title. Button and style may be missing or null.
 * Writing names all three keys every time.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ButtonEntity

class ModuleHeaderEntity_ModuleHeaderDefaultEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModuleHeaderEntity.ModuleHeaderDefaultEntity>() {
    /**
     * Positions 0 to 2 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("title", "button", "style"))

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "title"
        )

    private val nullableButtonEntityAdapter: JsonAdapter<ButtonEntity?> =
        moshi.adapter<ButtonEntity?>(
            ButtonEntity::class.java,
            emptySet(),
            "button"
        )

    /**
     * This adapter is separate from stringAdapter because style may be null while title may not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "style"
        )

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModuleHeaderEntity.ModuleHeaderDefaultEntity" + ")"

    override fun fromJson(reader: JsonReader): ModuleHeaderEntity.ModuleHeaderDefaultEntity {
        var title: String? = null
        var button: ButtonEntity? = null
        var style: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null title throws here, while a title that is absent is caught after the
                    // loop instead.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> button = nullableButtonEntityAdapter.fromJson(reader)
                2 -> style = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"Nyt","extra":1} yields title Nyt with button and style null, since
        // the extra key is skipped.
        return ModuleHeaderEntity.ModuleHeaderDefaultEntity(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            button = button,
            style = style
        )
    }

    /**
     * Keys are written in the order title, button, style, whatever their order was in the input.
     */
    override fun toJson(writer: JsonWriter, value: ModuleHeaderEntity.ModuleHeaderDefaultEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("button")
        nullableButtonEntityAdapter.toJson(writer, value.button)
        writer.name("style")
        nullableStringAdapter.toJson(writer, value.style)
        writer.endObject()
    }
}

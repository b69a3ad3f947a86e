/*
 * Reads and writes a ModuleBodyEntity.Sections.SectionItem as a JSON object through Moshi, with
 * title, backgroundColor and textColor required and imageUrl and action optional. Delegate
 * adapters are fetched from the Moshi instance at construction. fromJson matches each name against
 * the options table and decodes its value with the matching delegate, rejecting a JSON null in a
 * required field at once. After the object closes, it rejects any required field that never
 * appeared. toJson writes all five names back in a fixed order, and one ColorEntity adapter serves
 * both color fields.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity

import com.squareup.moshi.internal.Util

public class ModuleBodyEntity_Sections_SectionItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModuleBodyEntity.Sections.SectionItem>() {
    /**
     * selectName returns the position in this list, from 0 for "title" through 4 for "action", and
     * the when branches in fromJson rely on exactly these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "imageUrl", "backgroundColor", "textColor",
            "action")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Shared by backgroundColor and textColor: both fields are decoded and encoded through this
     * single instance.
     */
    private val colorEntityAdapter: JsonAdapter<ColorEntity> =
            moshi.adapter(ColorEntity::class.java, emptySet(), "backgroundColor")

    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    public override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.Sections.SectionItem)"

    /**
     * Each local stays null until its key is read, which is how the later checks tell an absent
     * required key from a present one.
     */
    public override fun fromJson(reader: JsonReader): ModuleBodyEntity.Sections.SectionItem {
        var title: String? = null
        var imageUrl: String? = null
        var backgroundColor: ColorEntity? = null
        var textColor: ColorEntity? = null
        var action: ActionEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // title
                    title = stringAdapter.fromJson(reader)
                    // A JSON null for title comes back from the delegate as null and is turned
                    // into the exception from Util.unexpectedNull at once, before the rest of the
                    // object is read.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    // imageUrl
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    // backgroundColor
                    backgroundColor = colorEntityAdapter.fromJson(reader)
                    if (backgroundColor == null) {
                        throw Util.unexpectedNull("backgroundColor",
                                "backgroundColor", reader)
                    }
                }

                3 -> {
                    // textColor
                    textColor = colorEntityAdapter.fromJson(reader)
                    if (textColor == null) {
                        throw Util.unexpectedNull("textColor", "textColor", reader)
                    }
                }

                4 -> {
                    // action
                    action = nullableActionEntityAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown name's entire value, nested content included, so the
                    // next hasNext call sees the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so every key has had its chance to appear. They
        // run in the order title, backgroundColor, textColor, and the first missing one is
        // reported. Example: {"title":"Sport"} throws for backgroundColor, while {"imageUrl":"a"}
        // throws for title even though both colors are also absent.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (backgroundColor == null) {
            throw Util.missingProperty("backgroundColor", "backgroundColor", reader)
        }
        if (textColor == null) {
            throw Util.missingProperty("textColor", "textColor", reader)
        }
        return ModuleBodyEntity.Sections.SectionItem(
                title = title,
                imageUrl = imageUrl,
                backgroundColor = backgroundColor,
                textColor = textColor,
                action = action
        )
    }

    /**
     * Writes title, imageUrl, backgroundColor, textColor and action in that fixed order; a null
     * argument raises NullPointerException instead of writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: ModuleBodyEntity.Sections.SectionItem?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("backgroundColor")
        colorEntityAdapter.toJson(writer, value_.backgroundColor)
        writer.name("textColor")
        colorEntityAdapter.toJson(writer, value_.textColor)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}

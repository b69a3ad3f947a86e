/*
 * Reads and writes ScrollingText banners as JSON objects with the keys title, overline,
 * backgroundColor, textColor and action. The constructor asks Moshi for one delegate adapter per
 * field type, and fromJson and toJson hand each field's value to the matching delegate. fromJson
 * collects fields into nullable locals in whatever order they arrive, then checks the required
 * ones once the object is closed.
 */
package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import com.squareup.moshi.internal.Util
import java.util.Objects

class ModulePageBannerEntity_ScrollingTextJsonAdapter(moshi: Moshi) : JsonAdapter<ModulePageBannerEntity.ScrollingText>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "overline", "backgroundColor", "textColor", "action")
    private val nullableStringAdapter: JsonAdapter<String?>
    private val stringAdapter: JsonAdapter<String>
    private val colorEntityAdapter: JsonAdapter<ColorEntity>
    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity?>

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModulePageBannerEntity.ScrollingText)"
    }

    override fun fromJson(reader: JsonReader): ModulePageBannerEntity.ScrollingText {
        reader.beginObject()
        var title: String? = null
        var overline: String? = null
        var backgroundColor: ColorEntity? = null
        var textColor: ColorEntity? = null
        var action: ActionEntity? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values, so extra fields do
            // not break parsing; a repeated known key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit JSON null for title throws unexpectedNull here, while an absent
                    // title is only caught after endObject by missingProperty.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    continue
                }
                1 -> {
                    overline = nullableStringAdapter.fromJson(reader)
                    continue
                }
                2 -> {
                    backgroundColor = colorEntityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor",
                                    reader)
                    continue
                }
                3 -> {
                    textColor = colorEntityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("textColor", "textColor", reader)
                    continue
                }
                4 -> {
                    action = nullableActionEntityAdapter.fromJson(reader)
                    continue
                }
            }
        }
        reader.endObject()
        // Checks run in the order title, backgroundColor, textColor, so an object missing both
        // title and textColor reports only title; overline and action may be absent or null.
        @Suppress("UNCHECKED_CAST") val result: ModulePageBannerEntity.ScrollingText
                = if (title == null)
            throw Util.missingProperty("title", "title", reader)
        else if (backgroundColor == null)
            throw Util.missingProperty("backgroundColor", "backgroundColor", reader)
        else if (textColor == null) throw Util.missingProperty("textColor", "textColor",
                reader) else {
            ModulePageBannerEntity.ScrollingText(title, overline, backgroundColor, textColor, action)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModulePageBannerEntity.ScrollingText?) {
        @Suppress("NAME_SHADOWING")
        val value = Objects.requireNonNull<ModulePageBannerEntity.ScrollingText>(
                value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All five names are written in a fixed order, whatever order they had when read.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("overline")
        nullableStringAdapter.toJson(writer, value.overline)
        writer.name("backgroundColor")
        colorEntityAdapter.toJson(writer, value.backgroundColor)
        writer.name("textColor")
        colorEntityAdapter.toJson(writer, value.textColor)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    /**
     * Both string adapters come from the same String type and differ only in the field name given
     * to Moshi.
     */
    init {
        val stringType = String::class.java
        val emptySet: Set<Annotation> = kotlin.collections.emptySet()
        stringAdapter = moshi.adapter(stringType, emptySet, "title")
        nullableStringAdapter = moshi.adapter(stringType, emptySet, "overline")
        colorEntityAdapter = moshi.adapter(ColorEntity::class.java, emptySet, "backgroundColor")
        nullableActionEntityAdapter = moshi.adapter(ActionEntity::class.java, emptySet, "action")
    }
}

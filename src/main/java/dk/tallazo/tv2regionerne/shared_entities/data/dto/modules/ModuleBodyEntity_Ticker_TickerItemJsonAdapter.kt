/*
 * Converts between a JSON object and ModuleBodyEntity.Ticker.TickerItem using Moshi, with a
 * required title and an optional action. fromJson loops over the object's names and decodes the
 * known ones with the String or ActionEntity delegate obtained at construction, skipping any
 * others. After closing the object, it fails if no title was read. toJson writes title and then
 * action.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity

import com.squareup.moshi.internal.Util

public class ModuleBodyEntity_Ticker_TickerItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModuleBodyEntity.Ticker.TickerItem>() {
    /**
     * selectName gives 0 for "title" and 1 for "action", the indices the when branches in fromJson
     * dispatch on; an unlisted name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "action")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    public override fun toString(): String = "GeneratedJsonAdapter(ModuleBodyEntity.Ticker.TickerItem)"

    public override fun fromJson(reader: JsonReader): ModuleBodyEntity.Ticker.TickerItem {
        var title: String? = null
        var action: ActionEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // title
                    title = stringAdapter.fromJson(reader)
                    // A null from the delegate here means the JSON value itself was null, and this
                    // required field rejects it at once.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                1 -> {
                    // action
                    action = nullableActionEntityAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown value whole, even a nested object, so the
                    // loop stays aligned on names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"action":{...}} leaves title null, so the exception from Util.missingProperty
        // is thrown; a repeated title keeps the last value read.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        return ModuleBodyEntity.Ticker.TickerItem(
                title = title,
                action = action
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ModuleBodyEntity.Ticker.TickerItem?): Unit {
        // Only a non-null item can be written; wrap this adapter with nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}

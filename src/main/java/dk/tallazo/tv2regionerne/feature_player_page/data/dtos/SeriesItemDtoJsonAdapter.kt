/*
 * Reads and writes SeriesItemDto as a JSON object with Moshi. It matches keys by index, collects
 * them in nullable locals, checks the required id and title, then builds the DTO. Unknown keys are
 * skipped. toJson writes all five names in a fixed order.
 */
package dk.tallazo.tv2regionerne.feature_player_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity

class SeriesItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesItemDto>() {
    /**
     * The indexes 0 to 4 here must match the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrl",
        "title", "subtitle", "action")

    /**
     * Here the plain stringAdapter is the non-null one, shared by both id and title, so its null
     * result is checked by hand after each read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "imageUrl")

    private val actionAdapter: JsonAdapter<ActionEntity?> = moshi.adapter(ActionEntity::class.java,
        emptySet(), "action")

    override fun fromJson(reader: JsonReader): SeriesItemDto {
        reader.beginObject()
        var id: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var action: ActionEntity? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null id throws at once with unexpectedNull.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // Same rule as id: the title key may not hold a JSON null.
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> subtitle = nullableStringAdapter.fromJson(reader)
                4 -> action = actionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required properties are checked in order, so an object that lacks both id and title
        // reports only id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        return SeriesItemDto(
            id = id,
            imageUrl = imageUrl,
            title = title,
            subtitle = subtitle,
            action = action
        )
    }

    /**
     * Writes the nullable fields through the nullable adapter so that their nulls reach the
     * writer; a null DTO is refused unless the caller wraps the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SeriesItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SeriesItemDto)"
}

package dk.tallazo.tv2regionerne.feature_search.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.DurationEntity

internal class SearchResultDto_NewsBroadcastJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResultDto.NewsBroadcast>() {

    /**
     * The index in this list equals the value selectName returns, and branches 0 to 4 below depend
     * on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "date",
            "imageUrl",
            "duration",
            "action"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title"
        )

    /**
     * This is the same String adapter as stringAdapter; date may stay null because nothing checks
     * it after reading.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "date"
        )

    private val durationAdapter: JsonAdapter<DurationEntity?> =
        moshi.adapter(
            DurationEntity::class.java,
            emptySet(),
            "duration"
        )

    private val actionAdapter: JsonAdapter<ActionEntity?> =
        moshi.adapter(
            ActionEntity::class.java,
            emptySet(),
            "action"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(SearchResultDto.NewsBroadcast)"

    override fun fromJson(reader: JsonReader): SearchResultDto.NewsBroadcast {
        reader.beginObject()

        var title: String? = null
        var date: String? = null
        var imageUrl: String? = null
        var duration: DurationEntity? = null
        var action: ActionEntity? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    }
                }
                // Any string is accepted here, including one that is not a date.
                1 -> date = nullableStringAdapter.fromJson(reader)
                2 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull(
                            "imageUrl",
                            "imageUrl",
                            reader
                        )
                    }
                }
                3 -> duration = durationAdapter.fromJson(reader)
                4 -> action = actionAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Reached only after every key has been read, so a response without imageUrl fails here
        // rather than inside the loop.
        if (title == null)
            throw Util.missingProperty("title", "title", reader)
        if (imageUrl == null)
            throw Util.missingProperty("imageUrl", "imageUrl", reader)

        // The arguments are positional and must follow the constructor order title, date,
        // imageUrl, duration, action; swapping two String arguments would still compile.
        return SearchResultDto.NewsBroadcast(
            title,
            date,
            imageUrl,
            duration,
            action
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchResultDto.NewsBroadcast?) {
        // Null input is rejected; callers that need null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("date")
        // A null date reaches the writer as JSON null, which is omitted or written depending on
        // serializeNulls.
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}

/*
 * Converts between JSON objects and SearchResultDto.Episode using a streaming reader and writer.
 * fromJson matches keys against a fixed option table, fills nullable locals, and builds the data
 * class only after the object closes. It throws when the required title or imageUrl is null or
 * absent. toJson writes the five properties back in a fixed order through per-type adapters
 * fetched once from the Moshi instance.
 */
package dk.tallazo.tv2regionerne.feature_search.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.DurationEntity

internal class SearchResultDto_EpisodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResultDto.Episode>() {

    /**
     * The option order fixes the indexes that selectName returns, so the when branches in fromJson
     * must keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "subtitle",
        "imageUrl",
        "duration",
        "action"
    )

    /**
     * Both string adapters come from the same String lookup; the non-null checks for title and
     * imageUrl are done by hand in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")

    private val durationAdapter: JsonAdapter<DurationEntity?> =
        moshi.adapter(DurationEntity::class.java, emptySet(), "duration")

    private val actionAdapter: JsonAdapter<ActionEntity?> =
        moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    override fun toString(): String =
        "GeneratedJsonAdapter(SearchResultDto.Episode)"

    override fun fromJson(reader: JsonReader): SearchResultDto.Episode {
        reader.beginObject()

        var title: String? = null
        var subtitle: String? = null
        var imageUrl: String? = null
        var duration: DurationEntity? = null
        var action: ActionEntity? = null

        // A key that appears twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once: {"title":null} throws before imageUrl
                    // is ever read.
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    }
                }

                1 -> subtitle = nullableStringAdapter.fromJson(reader)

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

        // Absent required keys are caught only here: {"title":"A"} reads to the end and then fails
        // on imageUrl.
        if (title == null)
            throw Util.missingProperty("title", "title", reader)

        if (imageUrl == null)
            throw Util.missingProperty("imageUrl", "imageUrl", reader)

        return SearchResultDto.Episode(
            title = title,
            subtitle = subtitle,
            imageUrl = imageUrl,
            duration = duration,
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchResultDto.Episode?) {
        // Writing null is refused here; a nullSafe() wrapper handles null before this method is
        // reached.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("subtitle")
        // A null subtitle, duration or action goes to the writer as JSON null, and whether its key
        // appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.subtitle)

        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)

        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)

        writer.name("action")
        actionAdapter.toJson(writer, value.action)

        writer.endObject()
    }
}

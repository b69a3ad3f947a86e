/*
 * Converts TvSeriesEntity to and from JSON with Moshi over ten keys. Child adapters are fetched
 * once in the constructor and reused on every call. fromJson loops over the object's keys,
 * dispatches on each key's index in options, and only after endObject checks that id, title and
 * seasons arrived. toJson writes all ten properties in declaration order.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

class TvSeriesEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TvSeriesEntity>() {
    /**
     * Indexes 0 to 9 here are the branch numbers in fromJson; inserting or reordering a name means
     * renumbering those branches, otherwise values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "shareUrl",
            "title", "titleLogo", "longDescription", "media", "themeColor", "seasons",
            "playAction", "resumeWatchingProgress")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One instance serves shareUrl, titleLogo and longDescription, all of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "shareUrl")

    private val mediaAdapter: JsonAdapter<MediaEntity?> =
            moshi.adapter(MediaEntity::class.java, emptySet(), "media")

    private val themeColorAdapter: JsonAdapter<ColorEntity?> =
            moshi.adapter(ColorEntity::class.java, emptySet(), "themeColor")

    /**
     * Built from a parameterized List type so each element is decoded by Moshi's adapter for
     * TvSeriesTabEntity.
     */
    private val seasonsAdapter: JsonAdapter<List<TvSeriesTabEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TvSeriesTabEntity::class.java), emptySet(), "seasons")

    private val playActionAdapter: JsonAdapter<ActionEntity?> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "playAction")

    /**
     * The boxed Float type lets a JSON null arrive as null; no range is checked, so any number the
     * JSON holds is kept.
     */
    private val resumeWatchingProgressAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "resumeWatchingProgress")

    /**
     * Locals hold what has been read so far; a key seen twice keeps its last value, and keys in
     * any order are accepted.
     */
    override fun fromJson(reader: JsonReader): TvSeriesEntity {
        var id: String? = null
        var shareUrl: String? = null
        var title: String? = null
        var titleLogo: String? = null
        var longDescription: String? = null
        var media: MediaEntity? = null
        var themeColor: ColorEntity? = null
        var seasons: List<TvSeriesTabEntity>? = null
        var playAction: ActionEntity? = null
        var resumeWatchingProgress: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 ->
                id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            1 -> shareUrl = nullableStringAdapter.fromJson(reader)
            2 ->
                title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
            3 -> titleLogo = nullableStringAdapter.fromJson(reader)
            4 -> longDescription = nullableStringAdapter.fromJson(reader)
            5 -> media = mediaAdapter.fromJson(reader)
            6 -> themeColor = themeColorAdapter.fromJson(reader)
            // An explicit null for seasons fails right away, while an empty array is accepted and
            // gives a series with no seasons.
            7 -> seasons = seasonsAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("seasons", "seasons", reader)
            8 -> playAction = playActionAdapter.fromJson(reader)
            9 -> resumeWatchingProgress = resumeWatchingProgressAdapter.fromJson(reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Unknown keys are skipped name and value together so the next selectName starts
                // on a key.
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // For example {"id":"s","title":"T"} ends the loop with seasons null and throws
        // missingProperty for seasons; adding "seasons":[] instead builds the entity with the
        // seven optional fields null.
        return TvSeriesEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                shareUrl = shareUrl,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                titleLogo = titleLogo,
                longDescription = longDescription,
                media = media,
                themeColor = themeColor,
                seasons = seasons ?: throw Util.missingProperty("seasons", "seasons", reader),
                playAction = playAction,
                resumeWatchingProgress = resumeWatchingProgress
        )
    }

    /**
     * Nulls in optional fields are passed to the writer, which may drop them unless serializeNulls
     * is on; a null entity throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TvSeriesEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("shareUrl")
        nullableStringAdapter.toJson(writer, value_.shareUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleLogo")
        nullableStringAdapter.toJson(writer, value_.titleLogo)
        writer.name("longDescription")
        nullableStringAdapter.toJson(writer, value_.longDescription)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("themeColor")
        themeColorAdapter.toJson(writer, value_.themeColor)
        writer.name("seasons")
        seasonsAdapter.toJson(writer, value_.seasons)
        writer.name("playAction")
        playActionAdapter.toJson(writer, value_.playAction)
        writer.name("resumeWatchingProgress")
        resumeWatchingProgressAdapter.toJson(writer, value_.resumeWatchingProgress)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TvSeriesEntity)"
}

/*
 * Converts PlayerPageDto to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed list of names and stores the value in a local variable. After the object closes, it checks
 * that videoUrl was set and then builds the DTO. toJson writes the same twelve names in the same
 * order. Nested series and sectionList values are passed to the adapters that Moshi supplies for
 * those types.
 */
package dk.tallazo.tv2regionerne.feature_player_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.modules.SectionListEntity

class PlayerPageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlayerPageDto>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the cases in fromJson (title is 0 and sectionList is 11).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "videoUrl",
        "videoId", "posterImageUrl", "isLive", "playFrom", "shareUrl", "airDate",
        "shortDescription", "longDescription", "series", "sectionList")

    /**
     * One adapter serves every nullable String property; the last argument is only the property
     * name that Moshi passes along for this lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * The same String adapter seen through a non-null type; it does not reject null itself, so
     * fromJson checks for null after each read of videoUrl.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "videoUrl")

    /**
     * javaObjectType asks for boxed Boolean, so a JSON null can be read as null instead of failing
     * as a primitive would.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isLive")

    /**
     * Boxed Integer for the same reason, so playFrom can be null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "playFrom")

    private val seriesItemAdapter: JsonAdapter<SeriesItemDto?> = moshi.adapter(SeriesItemDto::class.java,
        emptySet(), "series")

    private val sectionListAdapter: JsonAdapter<SectionListEntity?> = moshi.adapter(SectionListEntity::class.java,
        emptySet(), "sectionList")

    override fun fromJson(reader: JsonReader): PlayerPageDto {
        reader.beginObject()
        // Every local starts as null, which marks a key that has not been seen; if a key appears
        // twice, the later value replaces the earlier one.
        var title: String? = null
        var videoUrl: String? = null
        var videoId: String? = null
        var posterImageUrl: String? = null
        var isLive: Boolean? = null
        var playFrom: Int? = null
        var shareUrl: String? = null
        var airDate: String? = null
        var shortDescription: String? = null
        var longDescription: String? = null
        var series: SeriesItemDto? = null
        var sectionList: SectionListEntity? = null

        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 when the key is not in the
            // list.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> {
                    videoUrl = nonNullStringAdapter.fromJson(reader)
                    // A key that is present with an explicit JSON null fails here, before the rest
                    // of the object is read.
                    if (videoUrl == null) {
                        throw Util.unexpectedNull("videoUrl", "videoUrl", reader)
                    }
                }
                2 -> videoId = stringAdapter.fromJson(reader)
                3 -> posterImageUrl = stringAdapter.fromJson(reader)
                4 -> isLive = booleanAdapter.fromJson(reader)
                5 -> playFrom = integerAdapter.fromJson(reader)
                6 -> shareUrl = stringAdapter.fromJson(reader)
                7 -> airDate = stringAdapter.fromJson(reader)
                8 -> shortDescription = stringAdapter.fromJson(reader)
                9 -> longDescription = stringAdapter.fromJson(reader)
                10 -> series = seriesItemAdapter.fromJson(reader)
                11 -> sectionList = sectionListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check catches a key that is absent, which is separate from an explicit null. For
        // example, {"title":"A"} fails here with missingProperty, while {"videoUrl":null} has
        // already failed inside the loop with unexpectedNull.
        if (videoUrl == null) {
            throw Util.missingProperty("videoUrl", "videoUrl", reader)
        }
        return PlayerPageDto(
            title = title,
            videoUrl = videoUrl,
            videoId = videoId,
            posterImageUrl = posterImageUrl,
            isLive = isLive,
            playFrom = playFrom,
            shareUrl = shareUrl,
            airDate = airDate,
            shortDescription = shortDescription,
            longDescription = longDescription,
            series = series,
            sectionList = sectionList
        )
    }

    /**
     * Always writes all twelve names, null ones included; whether the nulls show up in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlayerPageDto?) {
        if (value_ == null) {
            // A null DTO is refused instead of being written as JSON null; callers that need null
            // must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("videoUrl")
        nonNullStringAdapter.toJson(writer, value_.videoUrl)
        writer.name("videoId")
        stringAdapter.toJson(writer, value_.videoId)
        writer.name("posterImageUrl")
        stringAdapter.toJson(writer, value_.posterImageUrl)
        writer.name("isLive")
        booleanAdapter.toJson(writer, value_.isLive)
        writer.name("playFrom")
        integerAdapter.toJson(writer, value_.playFrom)
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.name("airDate")
        stringAdapter.toJson(writer, value_.airDate)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, value_.shortDescription)
        writer.name("longDescription")
        stringAdapter.toJson(writer, value_.longDescription)
        writer.name("series")
        seriesItemAdapter.toJson(writer, value_.series)
        writer.name("sectionList")
        sectionListAdapter.toJson(writer, value_.sectionList)
        writer.endObject()
    }

    /**
     * A fixed label that names the target type in logs and debugging.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PlayerPageDto)"
}

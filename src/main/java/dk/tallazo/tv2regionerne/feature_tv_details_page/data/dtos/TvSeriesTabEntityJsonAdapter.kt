/*
 * Reads and writes a TV series tab as a JSON object with a required title string and a required
 * episodes array of TvVideoEntity. The episodes list is read by a list adapter that Moshi builds
 * from the parameterized type List<TvVideoEntity>, which reads each element with the element
 * type's adapter. Unknown keys are skipped. A JSON null in either field fails while it is read,
 * and an absent field fails after endObject.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TvSeriesTabEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TvSeriesTabEntity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "episodes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * An empty array is accepted and gives an empty list; only null or a missing key is rejected.
     */
    private val listOfTvVideoEntityAdapter: JsonAdapter<List<TvVideoEntity>> =
        moshi.adapter<List<TvVideoEntity>>(
            Types.newParameterizedType(List::class.java, TvVideoEntity::class.java),
            emptySet(),
            "episodes"
        )

    override fun fromJson(reader: JsonReader): TvSeriesTabEntity {
        var title: String? = null
        var episodes: List<TvVideoEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> episodes = listOfTvVideoEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("episodes", "episodes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"Season 1"} ends the loop with episodes still null and throws here.
        return TvSeriesTabEntity(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            episodes = episodes ?: throw Util.missingProperty("episodes", "episodes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TvSeriesTabEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("episodes")
        listOfTvVideoEntityAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TvSeriesTabEntity)"
}

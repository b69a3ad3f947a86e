/*
 * Reads and writes a media block: a required string "id" and a required list of MediaEntity under
 * "media". The list adapter is requested from the given Moshi for List<MediaEntity>, so each
 * element is read by whatever adapter that Moshi holds for MediaEntity.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

class ArticleContentDto_MediaContentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.MediaContentDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "media")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * The parameterized type keeps the element type, which List::class.java alone would lose to
     * erasure, so the right element adapter is found.
     */
    private val listOfMediaEntityAdapter: JsonAdapter<List<MediaEntity>> =
        moshi.adapter<List<MediaEntity>>(
            Types.newParameterizedType(List::class.java, MediaEntity::class.java),
            emptySet(),
            "media"
        )

    override fun fromJson(reader: JsonReader): ArticleContentDto.MediaContentDto {
        var id: String? = null
        var media: List<MediaEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // An empty array is a valid non-null list and is accepted; only a JSON null or an
                // absent key fails.
                1 -> media = listOfMediaEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("media", "media", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleContentDto.MediaContentDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            media = media ?: throw Util.missingProperty("media", "media", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.MediaContentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("media")
        // The list is written back through the same adapter, so each element takes the element
        // adapter's own JSON form.
        listOfMediaEntityAdapter.toJson(writer, value_.media)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.MediaContentDto)"
}

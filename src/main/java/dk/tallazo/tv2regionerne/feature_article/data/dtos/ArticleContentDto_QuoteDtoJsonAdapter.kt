/*
 * Reads and writes one quote block as a JSON object with three required strings: id, text and
 * author. Each key is matched by its index in the options table, and unknown keys are skipped. A
 * JSON null for any of the three fails at once, while an absent key fails only after endObject.
 * toJson writes the three keys back in the same order and rejects a null block.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleContentDto_QuoteDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.QuoteDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "text", "author")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ArticleContentDto.QuoteDto {
        var id: String? = null
        var text: String? = null
        var author: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> author = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                -1 -> {
                    // Unknown names are consumed together with their values so the reader stays on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are checked only after the object is consumed; for example
        // {"id":"q1","text":"Hi"} passes the loop and then fails on author.
        reader.endObject()
        return ArticleContentDto.QuoteDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.QuoteDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.QuoteDto)"
}

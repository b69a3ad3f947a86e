/*
 * Reads and writes an HTML text block as a JSON object with two required string fields, "id" and
 * "html". Parsing walks the object's keys once and sets each matched local. Only after the object
 * ends does it check that both fields were seen.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleContentDto_HtmlTextDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.HtmlTextDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "html")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ArticleContentDto.HtmlTextDto {
        var id: String? = null
        var html: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, in {"id":"a1","html":"x","style":1}, "style" gets -1 and is
                // skipped, and the block is built from a1 and x. An "html" set to null throws
                // here, at its key.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> html = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("html", "html", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without "html", the object is still read to its end, and then missingProperty throws
        // naming the field.
        return ArticleContentDto.HtmlTextDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            html = html ?: throw Util.missingProperty("html", "html", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.HtmlTextDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("html")
        stringAdapter.toJson(writer, value_.html)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.HtmlTextDto)"
}

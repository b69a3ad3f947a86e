/*
 * Maps a text box block to and from ArticleContentDto.TextBoxDto, from a JSON object with "id",
 * "title" and "html" strings. fromJson reads the object key by key into three local nullable
 * variables. It builds the DTO only after endObject, once every value is known. All three keys are
 * required and none may be null, while unknown keys are skipped. toJson writes the three keys back
 * in the order id, title, html.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleContentDto_TextBoxDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.TextBoxDto>() {

    val options: JsonReader.Options = JsonReader.Options.of("id", "title", "html")

    /**
     * One non-null String adapter serves all three keys; the "id" passed to moshi.adapter only
     * names the field in lookup errors.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ArticleContentDto.TextBoxDto {
        var id: String? = null
        var title: String? = null
        var html: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch checks for null right after reading, so {"id":null} fails with
                // unexpectedNull before the missing title and html are noticed.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> html = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("html", "html", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // "id" is required. For example, {"id":"a","title":"b"} fails with missingProperty
        // for "html".
        return ArticleContentDto.TextBoxDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            html = html ?: throw Util.missingProperty("html", "html", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.TextBoxDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Output key order is fixed by these calls, whatever order the keys had when read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("html")
        stringAdapter.toJson(writer, value_.html)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.TextBoxDto)"
}

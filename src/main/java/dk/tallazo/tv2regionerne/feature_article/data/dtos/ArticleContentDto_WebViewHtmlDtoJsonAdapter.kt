/*
 * Converts an embedded HTML block to and from ArticleContentDto.WebViewHtmlDto, whose JSON has
 * "id" and "html" strings, an integer "height" and a boolean "fullWidth". All four keys are
 * required and non-null. fromJson stores each value when it meets the key and skips unknown keys.
 * After endObject it throws missingProperty for the first absent key, in the order id, html,
 * height, fullWidth. Each value type has its own adapter, looked up once in the constructor, and
 * toJson calls them in the same key order.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleContentDto_WebViewHtmlDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.WebViewHtmlDto>() {

    val options: JsonReader.Options = JsonReader.Options.of("id", "html", "height", "fullWidth")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Int::class.java is the primitive int class, so Moshi returns its int adapter, which reads
     * with nextInt; "height" must be a whole number that fits an Int, and a value such as 120.5
     * fails.
     */
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "height")

    /**
     * Likewise this is the primitive boolean adapter, so "fullWidth" must be a JSON true or false.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "fullWidth")

    override fun fromJson(reader: JsonReader): ArticleContentDto.WebViewHtmlDto {
        var id: String? = null
        var html: String? = null
        var height: Int? = null
        var fullWidth: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // "html" shares stringAdapter with "id" and gets the same explicit null check.
                1 -> html = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("html", "html", reader)
                2 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                3 -> fullWidth = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fullWidth", "fullWidth", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The missingProperty checks run in argument order, so {"html":"<p/>"} reports "id" first
        // even though height and fullWidth are also missing.
        return ArticleContentDto.WebViewHtmlDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            html = html ?: throw Util.missingProperty("html", "html", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            fullWidth = fullWidth ?: throw Util.missingProperty("fullWidth", "fullWidth", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.WebViewHtmlDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("html")
        stringAdapter.toJson(writer, value_.html)
        writer.name("height")
        // height is written as a JSON number exactly as stored; no range check is applied when
        // reading or writing.
        intAdapter.toJson(writer, value_.height)
        writer.name("fullWidth")
        booleanAdapter.toJson(writer, value_.fullWidth)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.WebViewHtmlDto)"
}

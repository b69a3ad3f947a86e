/*
 * Converts an embedded page block given by address, ArticleContentDto.WebViewUrlDto, to and from a
 * JSON object with "id", "url", "height" and "fullWidth". It matches the WebViewHtmlDto adapter
 * except that a "url" string replaces "html". fromJson fills four local variables in one pass over
 * the object, ignoring unknown keys. It builds the DTO only after endObject, when every key has
 * been seen. None of the four may be missing or null. toJson emits them in the fixed order id,
 * url, height, fullWidth.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleContentDto_WebViewUrlDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.WebViewUrlDto>() {

    /**
     * Index order is id 0, url 1, height 2, fullWidth 3, and each when branch depends on it.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "url", "height", "fullWidth")

    /**
     * Used for both "id" and "url"; its non-null type is why each read is followed by an explicit
     * null check.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The primitive int adapter reads with nextInt, so a fractional or out-of-range "height" fails
     * while parsing.
     */
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "height")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "fullWidth")

    override fun fromJson(reader: JsonReader): ArticleContentDto.WebViewUrlDto {
        var id: String? = null
        var url: String? = null
        var height: Int? = null
        var fullWidth: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key is read again and overwrites the earlier value, so two "id"
                // entries "a" then "b" keep "b".
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                2 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                3 -> fullWidth = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fullWidth", "fullWidth", reader)
                -1 -> {
                    // Unknown keys are discarded together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // "id" is required. An object missing any one of the four keys, for example
        // {"id":"1","url":"u","height":1}, fails with missingProperty.
        return ArticleContentDto.WebViewUrlDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            height = height ?: throw Util.missingProperty("height", "height", reader),
            fullWidth = fullWidth ?: throw Util.missingProperty("fullWidth", "fullWidth", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.WebViewUrlDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("height")
        // The stored Int is written unchanged, so reading it back through intAdapter gives the
        // same value.
        intAdapter.toJson(writer, value_.height)
        writer.name("fullWidth")
        booleanAdapter.toJson(writer, value_.fullWidth)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.WebViewUrlDto)"
}

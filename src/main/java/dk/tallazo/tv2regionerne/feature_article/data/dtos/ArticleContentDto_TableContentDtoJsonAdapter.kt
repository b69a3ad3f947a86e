/*
 * Converts the JSON object for a table content block to and from ArticleContentDto.TableContentDto
 * using Moshi's streaming reader and writer. fromJson walks the object's keys once and matches
 * each against options. It passes the "id" value to a String adapter and the "table" value to the
 * adapter Moshi supplies for TableEntity. Both keys are required and may not be null. toJson
 * writes the same two keys in the same order through those two adapters. The adapters are looked
 * up once in the constructor and reused on every call.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleContentDto_TableContentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.TableContentDto>() {

    /**
     * The position of each name here is the index selectName returns, so reordering these names
     * means renumbering the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "table")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    val tableEntityAdapter: JsonAdapter<ArticleContentDto.TableContentDto.TableEntity> =
        moshi.adapter(ArticleContentDto.TableContentDto.TableEntity::class.java, emptySet(), "table")

    override fun fromJson(reader: JsonReader): ArticleContentDto.TableContentDto {

        var id: String? = null
        var table: ArticleContentDto.TableContentDto.TableEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and the last value wins; -1 means the key is not one of
            // the options.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> table = tableEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("table", "table", reader)

                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped to keep the reader in step;
                    // {"id":"a","table":{},"extra":[1,2]} thus ignores "extra" whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The JSON key "id" fills id. A key that is absent fails here with missingProperty.
        // An explicit null has already failed in the loop with unexpectedNull.
        return ArticleContentDto.TableContentDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            table = table ?: throw Util.missingProperty("table", "table", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.TableContentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order in the output is fixed by these calls, not by the order the keys had when
        // read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("table")
        tableEntityAdapter.toJson(writer, value_.table)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.TableContentDto)"
}

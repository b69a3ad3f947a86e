/*
 * Converts a table body to and from ArticleContentDto.TableContentDto.TableEntity: an optional
 * "title" string and a required "rows" array. The rows are read and written as one list by an
 * adapter Moshi builds for List<TableRowEntity>. That adapter handles each element with whatever
 * adapter Moshi resolves for TableRowEntity. fromJson skips unknown keys. A missing or null "rows"
 * ends parsing with the exception Util builds, while "title" may be absent or null.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleContentDto_TableContentDto_TableEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.TableContentDto.TableEntity>() {

    val options: JsonReader.Options = JsonReader.Options.of("title", "rows")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Types.newParameterizedType builds the runtime type List<TableRowEntity>; List::class.java
     * alone carries no element type, so Moshi would not know how to read each row.
     */
    val rowListAdapter: JsonAdapter<List<ArticleContentDto.TableContentDto.TableRowEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ArticleContentDto.TableContentDto.TableRowEntity::class.java),
            emptySet(),
            "rows"
        )

    override fun fromJson(reader: JsonReader): ArticleContentDto.TableContentDto.TableEntity {
        var title: String? = null
        var rows: List<ArticleContentDto.TableContentDto.TableRowEntity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                // An empty array [] is accepted as an empty row list; only a JSON null or a
                // missing key fails.
                1 -> rows = rowListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rows", "rows", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // title stays null when its key is absent or null; for example {"rows":[]} gives a table
        // with no title and zero rows.
        return ArticleContentDto.TableContentDto.TableEntity(
            title = title,
            rows = rows ?: throw Util.missingProperty("rows", "rows", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.TableContentDto.TableEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("rows")
        // The whole row list is written in one call, each element by the element adapter inside
        // rowListAdapter.
        rowListAdapter.toJson(writer, value_.rows)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.TableContentDto.TableEntity)"
}

/*
 * Reads and writes one table cell as ArticleContentDto.TableContentDto.TableCellEntity, from a
 * JSON object with optional "text" and "style" strings. Neither key is required: fromJson leaves
 * an absent key or a JSON null as null, so {} yields a cell with both fields null. Both keys go
 * through the one String adapter held in stringAdapter.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleContentDto_TableContentDto_TableCellEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.TableContentDto.TableCellEntity>() {

    val options: JsonReader.Options = JsonReader.Options.of("text", "style")

    /**
     * Shared by "text" and "style"; its nullable type lets a JSON null pass through without the
     * unexpectedNull check the other adapters use.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): ArticleContentDto.TableContentDto.TableCellEntity {
        var text: String? = null
        var style: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader)
                1 -> style = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // There is no missingProperty check here, because both constructor arguments accept null.
        return ArticleContentDto.TableContentDto.TableCellEntity(text = text, style = style)
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.TableContentDto.TableCellEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        // Unless the writer has serializeNulls set, Moshi drops a name whose value is null, so a
        // cell with null text is written without a "text" key.
        stringAdapter.toJson(writer, value_.text)
        writer.name("style")
        stringAdapter.toJson(writer, value_.style)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.TableContentDto.TableCellEntity)"
}

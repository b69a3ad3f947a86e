/*
 * Converts one table row to and from ArticleContentDto.TableContentDto.TableRowEntity, from a JSON
 * object whose only known key is "cells". The cells array is parsed and written in one call to a
 * list adapter that Moshi builds for List<TableCellEntity>. "cells" is required: a missing key or
 * a JSON null ends parsing with an exception, while any other key is skipped.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleContentDto_TableContentDto_TableRowEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.TableContentDto.TableRowEntity>() {

    /**
     * With a single option, selectName returns 0 for "cells" and -1 for any other name.
     */
    val options: JsonReader.Options = JsonReader.Options.of("cells")

    val cellListAdapter: JsonAdapter<List<ArticleContentDto.TableContentDto.TableCellEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ArticleContentDto.TableContentDto.TableCellEntity::class.java),
            emptySet(),
            "cells"
        )

    override fun fromJson(reader: JsonReader): ArticleContentDto.TableContentDto.TableRowEntity {
        var cells: List<ArticleContentDto.TableContentDto.TableCellEntity>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"cells":[]} is valid and gives a row with zero cells.
                0 -> cells = cellListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cells", "cells", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This check runs after endObject, so a row such as {"other":1} fails here rather than
        // inside the loop.
        return ArticleContentDto.TableContentDto.TableRowEntity(
            cells = cells ?: throw Util.missingProperty("cells", "cells", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.TableContentDto.TableRowEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cells")
        cellListAdapter.toJson(writer, value_.cells)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.TableContentDto.TableRowEntity)"
}

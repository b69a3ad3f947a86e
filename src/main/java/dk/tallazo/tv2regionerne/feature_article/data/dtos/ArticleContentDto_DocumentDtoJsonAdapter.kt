/*
 * Reads and writes a document block: the required strings "id" and "title" plus an optional
 * "action". The action is parsed by whatever adapter the given Moshi holds for ActionEntity, so
 * its shape follows that adapter rather than this class. Unknown keys are skipped. A required
 * field that is null fails at its key, and one that is absent fails at the end of the object.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity

class ArticleContentDto_DocumentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.DocumentDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "action")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * This adapter is typed nullable, so its result is stored as is, with no unexpectedNull check.
     */
    private val nullableActionEntityAdapter: JsonAdapter<ActionEntity?> =
        moshi.adapter<ActionEntity?>(ActionEntity::class.java, emptySet(), "action")

    override fun fromJson(reader: JsonReader): ArticleContentDto.DocumentDto {
        var id: String? = null
        var title: String? = null
        var action: ActionEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                // Unlike the two strings, an absent "action" key is not an error: the local stays
                // null and the document is built without an action.
                2 -> action = nullableActionEntityAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleContentDto.DocumentDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.DocumentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in the order id, title, action, whatever order they were read
        // in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("action")
        nullableActionEntityAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.DocumentDto)"
}

/*
 * Converts a theme block to and from ArticleContentDto.ThemeDto. Its "id" and "title" strings are
 * required, while "imageUrl" and "action" may be absent or null. fromJson collects the four values
 * in local variables, skipping unknown keys, and checks the required ones only after endObject.
 * The "action" value goes to the adapter Moshi supplies for ActionEntity from the shared entities
 * package, so that adapter decides its shape. toJson writes all four keys in a fixed order through
 * the same adapters.
 */
package dk.tallazo.tv2regionerne.feature_article.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity

class ArticleContentDto_ThemeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentDto.ThemeDto>() {

    /**
     * The index of each name here is what the when branches in fromJson match on: id 0, imageUrl
     * 1, title 2, action 3.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrl", "title", "action")

    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This is the same String lookup as stringAdapter, but typed nullable so imageUrl can take a
     * JSON null without an unexpectedNull check.
     */
    val imageUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    val actionAdapter: JsonAdapter<ActionEntity?> =
        moshi.adapter(ActionEntity::class.java, emptySet(), "action")

    override fun fromJson(reader: JsonReader): ArticleContentDto.ThemeDto {
        var id: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var action: ActionEntity? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                // There is no null check here: {"id":"1","title":"t","imageUrl":null} gives a
                // theme with a null imageUrl.
                1 -> imageUrl = imageUrlAdapter.fromJson(reader)

                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                // action is optional like imageUrl; a missing or null "action" leaves it null.
                3 -> action = actionAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A theme with only "id" and "title" is complete; imageUrl and action stay null when their
        // keys are missing.
        return ArticleContentDto.ThemeDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            imageUrl = imageUrl,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentDto.ThemeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        // A null imageUrl is written as a JSON null, which Moshi's writer omits together with the
        // name unless serializeNulls is set.
        writer.name("imageUrl")
        imageUrlAdapter.toJson(writer, value_.imageUrl)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("action")
        actionAdapter.toJson(writer, value_.action)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArticleContentDto.ThemeDto)"
}

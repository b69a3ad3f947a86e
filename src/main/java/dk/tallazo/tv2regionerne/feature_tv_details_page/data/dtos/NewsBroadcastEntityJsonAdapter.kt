/*
 * Converts NewsBroadcastEntity to and from JSON with Moshi. The constructor fetches one child
 * adapter per field type, and both directions reuse them. fromJson reads the object's keys in any
 * order, dispatches each on its index in options, and builds the entity only after endObject.
 * toJson writes the nine properties in declaration order. id, title and pages fail with a
 * JsonDataException when null or absent, while the other six accept both.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

class NewsBroadcastEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NewsBroadcastEntity>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; unlisted keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
            "titleLogo", "pages", "media", "themeColor", "shareUrl", "playAction",
            "resumeWatchingProgress")

    /**
     * Shared by id and title; its fromJson can still return null for a JSON null, which those
     * branches turn into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by titleLogo and shareUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "titleLogo")

    private val pagesAdapter: JsonAdapter<List<NewsBroadcastTabEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NewsBroadcastTabEntity::class.java), emptySet(), "pages")

    private val mediaAdapter: JsonAdapter<MediaEntity?> =
            moshi.adapter(MediaEntity::class.java, emptySet(), "media")

    private val themeColorAdapter: JsonAdapter<ColorEntity?> =
            moshi.adapter(ColorEntity::class.java, emptySet(), "themeColor")

    private val playActionAdapter: JsonAdapter<ActionEntity?> =
            moshi.adapter(ActionEntity::class.java, emptySet(), "playAction")

    /**
     * The boxed java.lang.Float lets a JSON null decode to null, which a primitive float adapter
     * would reject.
     */
    private val resumeWatchingProgressAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "resumeWatchingProgress")

    /**
     * A repeated key overwrites its earlier value. For example
     * {"id":"a","title":"t","pages":[],"x":1} yields empty pages and all six optional fields null,
     * with x skipped.
     */
    override fun fromJson(reader: JsonReader): NewsBroadcastEntity {
        var id: String? = null
        var title: String? = null
        var titleLogo: String? = null
        var pages: List<NewsBroadcastTabEntity>? = null
        var media: MediaEntity? = null
        var themeColor: ColorEntity? = null
        var shareUrl: String? = null
        var playAction: ActionEntity? = null
        var resumeWatchingProgress: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A present but null id throws here at once; an absent id is caught only after the
            // loop.
            0 ->
                id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            1 ->
                title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
            2 -> titleLogo = nullableStringAdapter.fromJson(reader)
            3 -> pages = pagesAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("pages", "pages", reader)
            4 -> media = mediaAdapter.fromJson(reader)
            5 -> themeColor = themeColorAdapter.fromJson(reader)
            6 -> shareUrl = nullableStringAdapter.fromJson(reader)
            7 -> playAction = playActionAdapter.fromJson(reader)
            8 -> resumeWatchingProgress = resumeWatchingProgressAdapter.fromJson(reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Skipping the name alone would leave its value to be read as the next key.
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // A required local still null here means its key never appeared, which throws
        // missingProperty.
        return NewsBroadcastEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                titleLogo = titleLogo,
                pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
                media = media,
                themeColor = themeColor,
                shareUrl = shareUrl,
                playAction = playAction,
                resumeWatchingProgress = resumeWatchingProgress
                )
    }

    /**
     * Null optional values are handed to the writer, which may drop them unless serializeNulls is
     * on; a null entity itself throws.
     */
    override fun toJson(writer: JsonWriter, value_: NewsBroadcastEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleLogo")
        nullableStringAdapter.toJson(writer, value_.titleLogo)
        writer.name("pages")
        pagesAdapter.toJson(writer, value_.pages)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("themeColor")
        themeColorAdapter.toJson(writer, value_.themeColor)
        writer.name("shareUrl")
        nullableStringAdapter.toJson(writer, value_.shareUrl)
        writer.name("playAction")
        playActionAdapter.toJson(writer, value_.playAction)
        writer.name("resumeWatchingProgress")
        resumeWatchingProgressAdapter.toJson(writer, value_.resumeWatchingProgress)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewsBroadcastEntity)"
}

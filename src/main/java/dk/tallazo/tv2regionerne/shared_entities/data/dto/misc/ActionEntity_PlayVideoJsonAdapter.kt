/*
 * Converts ActionEntity.PlayVideo to and from a JSON object with a required string videoUrl and
 * optional title, subtitle, isLive, imageUrl and playFrom. fromJson records in a bit mask whether
 * playFrom appeared. If it did, the regular constructor receives every value. If it did not, a
 * reflectively found constructor that also takes the mask and a marker argument builds the object
 * instead. That constructor is looked up on first need and then reused from constructorRef. toJson
 * writes all six keys in declaration order.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.PlayVideo].
 */
class ActionEntity_PlayVideoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.PlayVideo>() {

    @Volatile
    private var constructorRef: Constructor<ActionEntity.PlayVideo>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_videoUrl, KEY_title, KEY_subtitle, KEY_isLive, KEY_imageUrl, KEY_playFrom)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_videoUrl)

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), KEY_title)

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), KEY_isLive)

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), KEY_playFrom)

    override fun fromJson(reader: JsonReader): ActionEntity.PlayVideo {
        // With all 32 bits set, bit 5 (0x20) stands for playFrom, the sixth constructor parameter
        // counting from 0; no other bit is ever changed.
        var mask = -1
        var videoUrl: String? = null
        var title: String? = null
        var subtitle: String? = null
        var isLive: Boolean? = null
        var imageUrl: String? = null
        var playFrom: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> videoUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_videoUrl, KEY_videoUrl, reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> subtitle = nullableStringAdapter.fromJson(reader)
                // isLive stays null both when its key is absent and when it is JSON null.
                3 -> isLive = nullableBooleanAdapter.fromJson(reader)
                4 -> imageUrl = nullableStringAdapter.fromJson(reader)
                5 -> {
                    // An explicit "playFrom": null still counts as present, so null is passed on
                    // and no default is used.
                    playFrom = nullableIntAdapter.fromJson(reader)
                    // Clearing the bit marks playFrom as present in the JSON
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when playFrom was read: -1 with bit 0x20 cleared is 0xFFFFFFDF, which
        // equals 0x20.inv(), or -33.
        if (mask == 0x20.inv()) {
            return ActionEntity.PlayVideo(
                videoUrl ?: throw Util.missingProperty(KEY_videoUrl, KEY_videoUrl, reader),
                title,
                subtitle,
                isLive,
                imageUrl,
                playFrom
            )
        }
        // playFrom was absent: use the synthetic defaults constructor so its default value applies
        val localConstructor: Constructor<ActionEntity.PlayVideo> = this.constructorRef
            ?: ActionEntity.PlayVideo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // In this branch mask is still -1, and the trailing null fills the marker parameter.
        // videoUrl is checked in both branches, so {} throws a missing-property error whichever
        // constructor applies.
        return localConstructor.newInstance(
            videoUrl ?: throw Util.missingProperty(KEY_videoUrl, KEY_videoUrl, reader),
            title,
            subtitle,
            isLive,
            imageUrl,
            playFrom,
            mask,
            null
        )
    }

    /**
     * Every field, null or not, goes to the writer, so the writer's own null handling decides
     * whether null keys appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: ActionEntity.PlayVideo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_videoUrl)
        stringAdapter.toJson(writer, value.videoUrl)
        writer.name(KEY_title)
        nullableStringAdapter.toJson(writer, value.title)
        writer.name(KEY_subtitle)
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name(KEY_isLive)
        nullableBooleanAdapter.toJson(writer, value.isLive)
        writer.name(KEY_imageUrl)
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name(KEY_playFrom)
        nullableIntAdapter.toJson(writer, value.playFrom)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.PlayVideo)"

    companion object {
        private const val KEY_videoUrl = "videoUrl"
        private const val KEY_title = "title"
        private const val KEY_subtitle = "subtitle"
        private const val KEY_isLive = "isLive"
        private const val KEY_imageUrl = "imageUrl"
        private const val KEY_playFrom = "playFrom"
    }
}

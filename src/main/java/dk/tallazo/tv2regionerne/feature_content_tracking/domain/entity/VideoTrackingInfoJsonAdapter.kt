/*
 * Reads and writes VideoTrackingInfo as a JSON object with Moshi, using one adapter per field
 * created from the Moshi instance at construction. Reading gathers fields in any key order into
 * nullable locals and checks required ones only after the object closes. Writing emits the three
 * keys in a fixed order.
 */
package dk.tallazo.tv2regionerne.feature_content_tracking.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoTrackingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoTrackingInfo>() {
    /**
     * The index order here is what selectName returns: 0 videoId, 1 seriesId, 2 watchedAmount.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("videoId", "seriesId", "watchedAmount")

    private val videoIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "videoId")

    private val seriesIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "seriesId")

    private val watchedAmountAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "watchedAmount")

    /**
     * For example, {"videoId":"a","watchedAmount":5,"extra":1} yields seriesId null and skips
     * extra. Dropping watchedAmount throws missingProperty, and "watchedAmount":null is rejected
     * rather than defaulted.
     */
    override fun fromJson(reader: JsonReader): VideoTrackingInfo {
        var videoId: String? = null
        var seriesId: String? = null
        var watchedAmount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> videoId = videoIdAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("videoId", "videoId", reader)
                1 -> seriesId = seriesIdAdapter.fromJson(reader)
                2 -> watchedAmount = watchedAmountAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("watchedAmount", "watchedAmount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // videoId is checked before watchedAmount, so an object missing both reports videoId.
        return VideoTrackingInfo(
            videoId = videoId ?: throw Util.missingProperty("videoId", "videoId", reader),
            seriesId = seriesId,
            watchedAmount = watchedAmount ?: throw
            Util.missingProperty("watchedAmount", "watchedAmount", reader)
        )
    }

    /**
     * seriesId is passed to its nullable adapter even when null; the other two fields are never
     * null here.
     */
    override fun toJson(writer: JsonWriter, value_: VideoTrackingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoId")
        videoIdAdapter.toJson(writer, value_.videoId)
        writer.name("seriesId")
        seriesIdAdapter.toJson(writer, value_.seriesId)
        writer.name("watchedAmount")
        watchedAmountAdapter.toJson(writer, value_.watchedAmount)
        writer.endObject()
    }

    /**
     * The 46 is only an initial capacity; the text is GeneratedJsonAdapter(VideoTrackingInfo).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("VideoTrackingInfo").append(')')
    }
}

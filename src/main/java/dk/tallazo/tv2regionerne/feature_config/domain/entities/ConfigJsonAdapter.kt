/*
 * Converts Config to and from a JSON object with Moshi, delegating each field to an adapter taken
 * from the Moshi instance at construction. Reading collects fields into nullable locals in any key
 * order and builds Config only after the object closes, so required fields are checked at the end.
 * Writing emits all four keys in a fixed order.
 */
package dk.tallazo.tv2regionerne.feature_config.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.NavigationConfig

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
    /**
     * The key order here fixes the indexes that selectName returns and fromJson matches on, so 0
     * is navigation and 3 is useImmersiveHeader.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("navigation", "anonymousUserId",
        "privacyPolicy", "useImmersiveHeader")

    private val navigationAdapter: JsonAdapter<NavigationConfig> =
        moshi.adapter<NavigationConfig>(NavigationConfig::class.java, emptySet(), "navigation")

    private val anonymousUserIdAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "anonymousUserId")

    private val privacyPolicyAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "privacyPolicy")

    private val useImmersiveHeaderAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
            "useImmersiveHeader")

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. A required field that is
     * explicit null or absent throws, while privacyPolicy stays null in both cases.
     */
    override fun fromJson(reader: JsonReader): Config {
        var navigation: NavigationConfig? = null
        var anonymousUserId: String? = null
        var privacyPolicy: String? = null
        var useImmersiveHeader: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> navigation = navigationAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("navigation", "navigation", reader)
                1 -> anonymousUserId = anonymousUserIdAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("anonymousUserId", "anonymousUserId", reader)
                2 -> privacyPolicy = privacyPolicyAdapter.fromJson(reader)
                3 -> useImmersiveHeader = useImmersiveHeaderAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("useImmersiveHeader", "useImmersiveHeader", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-field checks run here, after endObject, so an object lacking several required
        // fields fails on the first one in this argument order.
        return Config(
            navigation = navigation ?: throw Util.missingProperty("navigation", "navigation",
                reader),
            anonymousUserId = anonymousUserId ?: throw Util.missingProperty("anonymousUserId",
                "anonymousUserId", reader),
            privacyPolicy = privacyPolicy,
            useImmersiveHeader = useImmersiveHeader ?: throw
            Util.missingProperty("useImmersiveHeader", "useImmersiveHeader", reader)
        )
    }

    /**
     * Writes navigation, anonymousUserId, privacyPolicy and useImmersiveHeader in that order, and
     * passes privacyPolicy to its nullable adapter even when it is null.
     */
    override fun toJson(writer: JsonWriter, value_: Config?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("navigation")
        navigationAdapter.toJson(writer, value_.navigation)
        writer.name("anonymousUserId")
        anonymousUserIdAdapter.toJson(writer, value_.anonymousUserId)
        writer.name("privacyPolicy")
        privacyPolicyAdapter.toJson(writer, value_.privacyPolicy)
        writer.name("useImmersiveHeader")
        useImmersiveHeaderAdapter.toJson(writer, value_.useImmersiveHeader)
        writer.endObject()
    }

    /**
     * The 35 is only an initial buffer size; the result is GeneratedJsonAdapter(Config).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Config").append(')')
    }
}

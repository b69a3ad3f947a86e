/*
 * Reads and writes FcmToken as a JSON object with Moshi, sharing one String adapter across its
 * three fields. fromJson matches names through options, rejects explicit nulls, and records in
 * mask0 whether the defaulted platform field appeared. When platform is present it calls the
 * primary constructor. Otherwise it reflectively calls Kotlin's defaults constructor, cached in
 * constructorRef, with the mask so that platform falls back to "android". toJson always writes all
 * three fields.
 */
package dk.tallazo.tv2regionerne.feature_push_notification.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
class FcmTokenJsonAdapter(moshi: Moshi) : JsonAdapter<FcmToken>() {
  /**
   * Positions 0, 1 and 2 are the values selectName returns for the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fcmToken", "platform", "buildType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fcmToken")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; threads that race may each
   * look it up and store the same one.
   */
  @Volatile
  private var constructorRef: Constructor<FcmToken>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FcmToken").append(')')
    }

  override fun fromJson(reader: JsonReader): FcmToken {
    var fcmToken: String? = null
    var platform: String? = null
    var buildType: String? = null
    // All bits start set. Bit 1 (value 2) stands for platform, the only parameter with a default,
    // and reading platform clears it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          fcmToken = stringAdapter.fromJson(reader)
          // An explicit JSON null throws unexpectedNull instead of being stored.
          if (fcmToken == null) {
              throw Util.unexpectedNull("fcmToken", "fcmToken", reader)
          }
        }
        1 -> {
          platform = stringAdapter.fromJson(reader)
          if (platform == null) {
            throw Util.unexpectedNull("platform", "platform", reader)
          }
          // -1 and -3 is -3, which is 0xFFFFFFFD.
          mask0 = mask0 and -3
        }
        2 -> {
          buildType = stringAdapter.fromJson(reader)
          if (buildType == null) {
              throw Util.unexpectedNull("buildType", "buildType", reader)
          }
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Given {"fcmToken":"a","buildType":"b"}, mask0 stays -1 and the else branch runs with bit 1
    // set, so platform becomes "android". Adding "platform" takes this branch. A missing fcmToken
    // or buildType throws missingProperty in either branch.
    return if (mask0 == 0xFFFFFFFD.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
            FcmToken(
        fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "fcmToken", reader),
        platform = platform as String,
        buildType = buildType ?: throw Util.missingProperty("buildType", "buildType", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
          FcmToken::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
      // The trailing null fills the defaults-constructor marker parameter.
      localConstructor.newInstance(
          fcmToken ?: throw Util.missingProperty("fcmToken", "fcmToken", reader),
          platform,
          buildType ?: throw Util.missingProperty("buildType", "buildType", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FcmToken?) {
    // A null value throws; nullable writes need nullSafe().
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // platform is written even when it holds its default.
    writer.name("fcmToken")
    stringAdapter.toJson(writer, value_.fcmToken)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("buildType")
    stringAdapter.toJson(writer, value_.buildType)
    writer.endObject()
  }
}

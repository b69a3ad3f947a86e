/*
 * Converts ActionEntity.Onboarding to and from a JSON object whose single required key,
 * onboardingId, holds a non-null string. fromJson keeps the last onboardingId it reads and skips
 * every other key with its value. It throws when the id is null or missing. toJson writes only
 * that key.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.misc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ActionEntity.Onboarding].
 */
class ActionEntity_OnboardingJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionEntity.Onboarding>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(KEY_onboardingId)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), KEY_onboardingId)

    override fun fromJson(reader: JsonReader): ActionEntity.Onboarding {
        var onboardingId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName yields 0 only for onboardingId because it is the sole name in
                // options; a JSON null value throws here.
                0 -> onboardingId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(KEY_onboardingId, KEY_onboardingId, reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // onboardingId is null here only when the key was absent; for example, {"id":"x"} throws a
        // missing-property error.
        return ActionEntity.Onboarding(onboardingId ?: throw Util.missingProperty(KEY_onboardingId, KEY_onboardingId, reader))
    }

    override fun toJson(writer: JsonWriter, value: ActionEntity.Onboarding?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name(KEY_onboardingId)
        stringAdapter.toJson(writer, value.onboardingId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEntity.Onboarding)"

    companion object {
        private const val KEY_onboardingId = "onboardingId"
    }
}

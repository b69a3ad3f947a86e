/*
 * Reads and writes the logo header as a JSON object with two optional booleans, showSettings and
 * showSearch. One Boolean adapter from Moshi serves both fields, and since neither field is
 * required, fromJson has no missing-property check.
 */
package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ModulePageHeaderEntity_LogoJsonAdapter(moshi: Moshi) : JsonAdapter<ModulePageHeaderEntity.Logo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("showSettings", "showSearch")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showSettings")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModulePageHeaderEntity.Logo)"
    }

    override fun fromJson(reader: JsonReader): ModulePageHeaderEntity.Logo {
        reader.beginObject()
        var showSettings: Boolean? = null
        var showSearch: Boolean? = null
        while (reader.hasNext()) {
            // Index 0 is showSettings and 1 is showSearch, following the names in options;
            // anything else is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    showSettings = nullableBooleanAdapter.fromJson(reader)
                    continue
                }
                1 -> {
                    showSearch = nullableBooleanAdapter.fromJson(reader)
                    continue
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST") val result: ModulePageHeaderEntity.Logo =
            ModulePageHeaderEntity.Logo(
                showSettings,
                showSearch
            )
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModulePageHeaderEntity.Logo?) {
        // A null Logo throws instead of writing JSON null; both keys are always written, even when
        // their values are null.
        val nonNullValue = Objects.requireNonNull<ModulePageHeaderEntity.Logo>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("showSettings")
        nullableBooleanAdapter.toJson(writer, nonNullValue.showSettings)
        writer.name("showSearch")
        nullableBooleanAdapter.toJson(writer, nonNullValue.showSearch)
        writer.endObject()
    }
}

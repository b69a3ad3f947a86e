/*
 * Reads and writes a SectionEntity as a JSON object with the keys id, showSeparators, breakpoints
 * and modules, handing each value to the adapter Moshi supplies for its type. fromJson collects
 * the values in local nullables while it scans the keys in any order. It builds the entity only
 * after endObject, so a missing key is reported once the whole object has been read. All four
 * fields are required when reading, and toJson always writes them in one fixed order.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SectionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SectionEntity>() {
    /**
     * selectName maps these keys, in this order, to 0 through 3 and any other name to -1, and the
     * when in fromJson depends on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "showSeparators", "breakpoints", "modules")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "showSeparators")

    private val breakPointCollectionEntityAdapter: JsonAdapter<BreakPointCollectionEntity> =
        moshi.adapter<BreakPointCollectionEntity>(BreakPointCollectionEntity::class.java, emptySet(), "breakpoints")

    private val listOfModuleEntityAdapter: JsonAdapter<List<ModuleEntity>> =
        moshi.adapter<List<ModuleEntity>>(
            Types.newParameterizedType(List::class.java, ModuleEntity::class.java),
            emptySet(),
            "modules"
        )

    /**
     * Example: {"id":"a","showSeparators":true,"breakpoints":{...},"modules":[],"extra":1} yields
     * a SectionEntity with an empty module list, and extra is skipped. Leaving out modules throws
     * missingProperty for modules. A repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): SectionEntity {
        var id: String? = null
        var showSeparators: Boolean? = null
        var breakpoints: BreakPointCollectionEntity? = null
        var modules: List<ModuleEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any known key throws unexpectedNull at once, so it is never mistaken
            // for an absent key.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> showSeparators = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showSeparators", "showSeparators", reader)
                2 -> breakpoints = breakPointCollectionEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("breakpoints", "breakpoints", reader)
                3 -> modules = listOfModuleEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modules", "modules", reader)
                -1 -> {
                    // An unknown name is skipped together with its value, which leaves the reader
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing checks run in field order, so when several keys are absent the error names
        // the first of them, starting with id.
        return SectionEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            showSeparators = showSeparators ?: throw Util.missingProperty("showSeparators", "showSeparators", reader),
            breakpoints = breakpoints ?: throw Util.missingProperty("breakpoints", "breakpoints", reader),
            modules = modules ?: throw Util.missingProperty("modules", "modules", reader)
        )
    }

    /**
     * Null throws, and nullSafe() is needed to write JSON null. The keys are written in the same
     * order whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: SectionEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("showSeparators")
        booleanAdapter.toJson(writer, value_.showSeparators)
        writer.name("breakpoints")
        breakPointCollectionEntityAdapter.toJson(writer, value_.breakpoints)
        writer.name("modules")
        listOfModuleEntityAdapter.toJson(writer, value_.modules)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SectionEntity)"
}

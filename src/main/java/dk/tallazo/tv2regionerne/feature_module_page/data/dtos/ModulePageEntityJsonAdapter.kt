/*
 * Reads and writes ModulePageEntity JSON objects with the keys header, banner, sectionList,
 * onboarding and autoUpdateContent. Each field's value is delegated to an adapter Moshi supplies
 * for its type, fetched once in init, so parsing of the nested header, banner and section list
 * depends on the adapters registered on that Moshi instance. fromJson gathers fields in any order
 * and checks the two required ones only after the object closes.
 */
package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dk.tallazo.tv2regionerne.shared_entities.data.dto.modules.SectionListEntity
import com.squareup.moshi.internal.Util
import java.util.Objects

class ModulePageEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ModulePageEntity>() {
    /**
     * Order matters: selectName returns the index of the matched name, and the when branches 0 to
     * 4 in fromJson depend on it.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("header", "banner", "sectionList", "onboarding", "autoUpdateContent")
    private val modulePageHeaderEntityAdapter: JsonAdapter<ModulePageHeaderEntity>
    private val nullableModulePageBannerEntityAdapter: JsonAdapter<ModulePageBannerEntity?>
    private val sectionListEntityAdapter: JsonAdapter<SectionListEntity>
    private val nullableOnboardingEntityAdapter: JsonAdapter<OnboardingEntity?>
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModulePageEntity)"
    }

    override fun fromJson(reader: JsonReader): ModulePageEntity {
        reader.beginObject()
        var header: ModulePageHeaderEntity? = null
        var banner: ModulePageBannerEntity? = null
        var sectionList: SectionListEntity? = null
        var onboarding: OnboardingEntity? = null
        var autoUpdateContent: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // A literal null for header or sectionList fails immediately with
                    // unexpectedNull; banner, onboarding and autoUpdateContent accept null and
                    // keep it.
                    header = modulePageHeaderEntityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("header", "header", reader)
                    continue
                }
                1 -> {
                    banner = nullableModulePageBannerEntityAdapter.fromJson(reader)
                    continue
                }
                2 -> {
                    sectionList = sectionListEntityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sectionList", "sectionList", reader)
                    continue
                }
                3 -> {
                    onboarding = nullableOnboardingEntityAdapter.fromJson(reader)
                    continue
                }
                4 -> {
                    autoUpdateContent = nullableBooleanAdapter.fromJson(reader)
                    continue
                }
            }
        }
        reader.endObject()
        // A missing header is reported before a missing sectionList; for example, an object with
        // only banner set throws missingProperty for header.
        @Suppress("UNCHECKED_CAST") val result: ModulePageEntity = if (header == null)
            throw Util.missingProperty("header", "header", reader)
        else if (sectionList == null) throw Util.missingProperty("sectionList", "sectionList",
                reader) else {
            ModulePageEntity(header, banner, sectionList, onboarding, autoUpdateContent)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModulePageEntity?) {
        @Suppress("NAME_SHADOWING")
        val value = Objects.requireNonNull<ModulePageEntity>(
                value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("header")
        modulePageHeaderEntityAdapter.toJson(writer, value.header)
        writer.name("banner")
        nullableModulePageBannerEntityAdapter.toJson(writer, value.banner)
        writer.name("sectionList")
        sectionListEntityAdapter.toJson(writer, value.sectionList)
        writer.name("onboarding")
        nullableOnboardingEntityAdapter.toJson(writer, value.onboarding)
        writer.name("autoUpdateContent")
        nullableBooleanAdapter.toJson(writer, value.autoUpdateContent)
        writer.endObject()
    }

    init {
        modulePageHeaderEntityAdapter = moshi.adapter(ModulePageHeaderEntity::class.java, emptySet(), "header")
        nullableModulePageBannerEntityAdapter =
                moshi.adapter(ModulePageBannerEntity::class.java, emptySet(), "banner")
        sectionListEntityAdapter = moshi.adapter(SectionListEntity::class.java, emptySet(), "sectionList")
        nullableOnboardingEntityAdapter =
                moshi.adapter(OnboardingEntity::class.java, emptySet(), "onboarding")
        // javaObjectType gives the boxed java.lang.Boolean, matching the nullable Boolean? field
        // rather than the primitive boolean.
        nullableBooleanAdapter =
                moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoUpdateContent")
    }
}

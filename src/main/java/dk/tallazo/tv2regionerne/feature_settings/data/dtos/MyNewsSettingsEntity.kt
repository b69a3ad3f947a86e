/*
 * Holds chosen locations and sections plus an onboarding flag as JSON-serializable data;
 * asDomainModel converts it into MyNewsSettings, mapping each entry through
 * MyNewsOnboardingOptionEntity.asDomainModel.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonClass
import unnamed.MyNewsSettings

@JsonClass(generateAdapter = true)
data class MyNewsSettingsEntity(
    val locations: List<MyNewsOnboardingOptionEntity>,
    val sections: List<MyNewsOnboardingOptionEntity>,
    val requireOnboarding: Boolean,
) {
    val asDomainModel: MyNewsSettings get() = MyNewsSettings(
        selectedLocations = locations.map { it.asDomainModel },
        selectedSections = sections.map { it.asDomainModel },
        requireOnboarding = requireOnboarding
    )
}

/*
 * Holds location and section option lists as JSON-serializable entities; the secondary constructor
 * converts a MyNewsOnboardingOptions by wrapping each location and each section, keeping their
 * order.
 */
package dk.tallazo.tv2regionerne.feature_settings.data.dtos

import com.squareup.moshi.JsonClass
import unnamed.MyNewsOnboardingOptions

@JsonClass(generateAdapter = true)
data class MyNewsOnboardingOptionsEntity(
    val locations: List<MyNewsOnboardingOptionEntity>,
    val sections: List<MyNewsOnboardingOptionEntity>,
) {
    constructor(options: MyNewsOnboardingOptions) : this(
        locations = options.locations.map(::MyNewsOnboardingOptionEntity),
        sections = options.sections.map(::MyNewsOnboardingOptionEntity),
    )
}

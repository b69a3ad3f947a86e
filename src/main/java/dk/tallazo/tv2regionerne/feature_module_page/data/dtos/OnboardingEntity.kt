/*
 * Holds only the onboarding type string, read from JSON.
 */
package dk.tallazo.tv2regionerne.feature_module_page.data.dtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingEntity(val type: String)

/*
 * Chosen My News locations and sections, and whether onboarding is still needed.
 */
package unnamed

data class MyNewsSettings(
    val selectedLocations: List<MyNewsOnboardingOption>,
    val selectedSections: List<MyNewsOnboardingOption>,
    val requireOnboarding: Boolean
)

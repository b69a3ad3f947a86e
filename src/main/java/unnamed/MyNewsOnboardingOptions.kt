/*
 * The location and section options, either offered by the server or chosen to save.
 */
package unnamed

data class MyNewsOnboardingOptions(
    val locations: List<MyNewsOnboardingOption>,
    val sections: List<MyNewsOnboardingOption>
)

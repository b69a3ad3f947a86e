/*
 * A location or section option; saved choices are matched to it by id.
 */
package unnamed

data class MyNewsOnboardingOption(val id: String, val name: String)

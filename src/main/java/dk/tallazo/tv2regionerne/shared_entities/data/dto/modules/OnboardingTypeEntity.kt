/*
 * Maps a raw onboarding type string to an enum, and every value except myNews becomes UNKNOWN.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

enum class OnboardingTypeEntity {
    UNKNOWN, MY_NEWS;

    companion object {
        fun unwrap(type: String) = when (type) {
            "myNews" -> MY_NEWS
            else -> UNKNOWN
        }
    }
}

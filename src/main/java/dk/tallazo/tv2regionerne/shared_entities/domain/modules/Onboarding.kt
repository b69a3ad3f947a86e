package dk.tallazo.tv2regionerne.shared_entities.domain.modules

/**
 * The onboarding that a module page asks for in place of its sections.
 */
data class Onboarding(val type: OnboardingType)

enum class OnboardingType {
    UNKNOWN, MY_NEWS
}

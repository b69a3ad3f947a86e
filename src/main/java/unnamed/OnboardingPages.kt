package unnamed

import androidx.databinding.ObservableBoolean

/**
 * What a page of the My News onboarding shows.
 */
object OnboardingPages {
    interface PageContent {
        val icon: Int
        val title: String
        val subtitle: String
        val options: List<OnboardingOption>
        val footerOptions: List<OnboardingOption>?
    }
}

/**
 * A location or section to choose on a page of the onboarding, and whether it is chosen.
 */
class OnboardingOption(val option: MyNewsOnboardingOption, selected: Boolean) {
    val isSelected = ObservableBoolean(selected)
}

/**
 * The options to choose from and the ones chosen, as the onboarding was opened with them.
 */
class OptionsState(val selectedOptions: MyNewsSettings, val availableOptions: MyNewsOnboardingOptions)

package unnamed

import androidx.databinding.ObservableBoolean
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody

/**
 * The My News card: its text and button, which starts the onboarding (tracked with the screen it
 * is shown on), and whether it shows a close button.
 */
class OnboardingModuleViewModel(
    @JvmField val body: ModuleBody.MyNewsOnboarding,
    val style: Style,
    private val screen: AnalyticsRepository.AnalyticsEvent.MyNewsOnboardingStarted.MyNewsOnboardingScreen
) {
    @JvmField
    val showCloseButton = ObservableBoolean(true)

    /** What the close button does, where the card has one. */
    var onClose: () -> Unit = {}

    fun onButtonClick() {
        AnalyticsRepository.trackEvent(AnalyticsRepository.AnalyticsEvent.MyNewsOnboardingStarted(screen))
        ActionHandler.handleAction(body.button.action)
    }

    fun onCloseClick() = onClose()
}

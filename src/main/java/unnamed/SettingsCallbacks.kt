package unnamed

import android.view.View
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment.ConfigurationFlow
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment.MyNewsOptionsCategory
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The settings screen's view state: whether it shows its header.
 */
class SettingsViewState(val showsHeader: Boolean)

/**
 * Reloads the settings when the My News onboarding is closed or completed.
 */
class OnboardingConsumer(private val viewModel: SettingsViewModel) : Consumer<OnboardingEvents.Event> {
    override fun accept(event: OnboardingEvents.Event) = viewModel.reloadSettings()
}

/**
 * Keeps the latest notification setting until it is saved.
 */
class SettingsChangeConsumer(private val pending: Ref.ObjectRef<NotificationSettings?>, private val viewModel: SettingsViewModel) :
    Consumer<NotificationSettings> {
    override fun accept(settings: NotificationSettings) {
        pending.element = settings
    }
}

/**
 * When the save stream ends with the screen, saves a change that is still waiting for its two
 * seconds; the save is not one of the screen's subscriptions, which end at the same time.
 */
class PendingSaveAction(private val pending: Ref.ObjectRef<NotificationSettings?>, private val viewModel: SettingsViewModel) :
    io.reactivex.functions.Action {
    override fun run() {
        val settings = pending.element ?: return
        if (settings == viewModel.lastSettings) return
        viewModel.settingsComponent.saveNotificationSettings(settings).subscribe({ }, { })
    }
}

/**
 * Counts a save that starts.
 */
class SaveStartConsumer(private val pendingSaves: AtomicInteger, private val viewModel: SettingsViewModel, private val kind: Int) :
    Consumer<NotificationSettings> {
    override fun accept(settings: NotificationSettings) {
        pendingSaves.incrementAndGet()
    }
}

/**
 * Saves a notification setting; a failed save gives the last settings loaded or saved.
 */
class SaveSettingsFunction(private val viewModel: SettingsViewModel, private val pendingSaves: AtomicInteger) :
    Function<NotificationSettings, Observable<Optional<NotificationSettings>>> {
    override fun apply(settings: NotificationSettings): Observable<Optional<NotificationSettings>> =
        viewModel.settingsComponent.saveNotificationSettings(settings)
            .map { it.toOptional() }
            .onErrorReturn { viewModel.lastSettings.toOptional() }
            .toObservable()
}

/**
 * When the last save has answered, keeps what was saved and puts the toggle at it: back where it
 * was when the save failed.
 */
class SaveResultConsumer(private val pendingSaves: AtomicInteger, private val viewModel: SettingsViewModel) : (Optional<NotificationSettings>) -> Unit {
    override fun invoke(result: Optional<NotificationSettings>) {
        if (pendingSaves.decrementAndGet() > 0) return
        val settings = result.value ?: return
        viewModel.lastSettings = settings
        viewModel.breakingNews.set(settings.breakingNews)
        viewModel.breakingNews.notifyChange()
    }
}

/**
 * Opens the privacy policy of the config.
 */
class ActionClickListener(private val viewModel: SettingsViewModel) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = viewModel.configComponent.getCachedConfig()?.privacyPolicy ?: return
        ActionHandler.handleAction(Action.OpenBrowser(url))
    }
}

/**
 * The sections row's button: the My News onboarding on its sections page.
 */
object SkipClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ActionHandler.navigator?.showOnboarding(ConfigurationFlow.Update(MyNewsOptionsCategory.SECTIONS))
    }
}

/**
 * The locations row's button: the My News onboarding on its locations page.
 */
object NotNowClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ActionHandler.navigator?.showOnboarding(ConfigurationFlow.Update(MyNewsOptionsCategory.LOCATIONS))
    }
}

/**
 * The chosen locations and sections, as the settings rows show them.
 */
class TopicLists(@JvmField val selected: List<MyNewsOnboardingOption>, @JvmField val followed: List<MyNewsOnboardingOption>)

/**
 * A value that may be missing.
 */
class Optional<T : Any>(val value: T?)

fun <T : Any> T?.toOptional(): Optional<T> = Optional(this)

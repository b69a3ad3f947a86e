package unnamed

import android.content.SharedPreferences
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.OnboardingType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The My News settings as module pages see them: the settings module stays away once dismissed
 * or once the user has chosen, and the onboarding's events reach the pages that show it.
 */
class ModulePageSettingsComponent(private val preferences: SharedPreferences) {
    sealed class OnboardingEvent {
        object Closed : OnboardingEvent()

        object Completed : OnboardingEvent()
    }

    private val events = PublishSubject.create<OnboardingEvent>()

    /**
     * The onboarding's events for a page with the given onboarding; with none, every event.
     */
    fun observe(type: OnboardingType?): Observable<OnboardingEvent> = events.filter { type == null || type == OnboardingType.MY_NEWS }

    /**
     * What the My News onboarding sends when it is closed or completed.
     */
    fun onOnboardingEvent(event: OnboardingEvent) {
        if (event == OnboardingEvent.Completed) preferences.edit().putBoolean(KEY_COMPLETED, true).apply()
        events.onNext(event)
    }

    fun dismiss() {
        preferences.edit().putBoolean(KEY_DISMISSED, true).apply()
        events.onNext(OnboardingEvent.Closed)
    }

    fun hidesModules() = preferences.getBoolean(KEY_DISMISSED, false)

    fun limitsModules() = preferences.getBoolean(KEY_COMPLETED, false)

    private companion object {
        const val KEY_DISMISSED = "my_news_module_dismissed"
        const val KEY_COMPLETED = "my_news_onboarding_completed"
    }
}

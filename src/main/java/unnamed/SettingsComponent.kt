package unnamed

import android.content.SharedPreferences
import dk.tallazo.tv2regionerne.feature_settings.data.dtos.MyNewsOnboardingOptionsEntity
import dk.tallazo.tv2regionerne.feature_settings.data.dtos.MyNewsSettingsEntity
import dk.tallazo.tv2regionerne.feature_settings.data.dtos.NotificationSettingsEntity
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.OnboardingType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

/**
 * The user's settings: the My News choices and the notification settings on the server, the My
 * News settings module that feeds stay without once dismissed or once the user has chosen, and
 * the onboarding's events for the screens that show it. The server's answers come on the main
 * thread.
 */
class SettingsComponent(private val api: SettingsApi, private val preferences: SharedPreferences) {
    private val events = PublishSubject.create<OnboardingEvents.Event>()

    /**
     * The onboarding's events for a page with the given onboarding; with none, every event.
     */
    fun observe(type: OnboardingType?): Observable<OnboardingEvents.Event> = observeOnboarding(type)

    fun observeOnboarding(type: OnboardingType?): Observable<OnboardingEvents.Event> = events.filter { event ->
        // Every event of the onboarding is a Closed or a Completed one; they reach a My News page.
        when (event) {
            OnboardingEvents.Event.Closed, OnboardingEvents.Event.Completed -> type == null || type == OnboardingType.MY_NEWS
        }
    }

    /**
     * What the My News onboarding sends when it is closed or completed.
     */
    fun onOnboardingEvent(event: OnboardingEvents.Event) {
        if (event == OnboardingEvents.Event.Completed) preferences.edit().putBoolean(KEY_COMPLETED, true).apply()
        events.onNext(event)
    }

    fun dismiss() {
        preferences.edit().putBoolean(KEY_DISMISSED, true).apply()
        events.onNext(OnboardingEvents.Event.Closed)
    }

    fun hidesModules() = preferences.getBoolean(KEY_DISMISSED, false)

    fun limitsModules() = preferences.getBoolean(KEY_COMPLETED, false)

    /**
     * The My News settings and the notification settings together.
     */
    fun loadSettings(): Single<CombinedSettings> =
        Single.zip(api.fetchMyNewsSettings(), api.fetchNotificationSettings(), CompositeFunction.SETTINGS_MAPPER as BiFunction<MyNewsSettingsEntity, NotificationSettingsEntity, CombinedSettings>)
            .observeOn(AndroidSchedulers.mainThread())

    fun loadMyNewsSettings(): Single<MyNewsSettings> = api.fetchMyNewsSettings().map { it.asDomainModel }.observeOn(AndroidSchedulers.mainThread())

    /**
     * The locations and sections to choose from.
     */
    fun loadMyNewsOptions(): Single<MyNewsOnboardingOptions> =
        api.fetchMyNewsOptions().map { options -> MyNewsOnboardingOptions(options.locations.map { it.asDomainModel }, options.sections.map { it.asDomainModel }) }
            .observeOn(AndroidSchedulers.mainThread())

    fun saveNotificationSettings(settings: NotificationSettings): Single<NotificationSettings> =
        api.saveNotificationSettings(NotificationSettingsEntity(settings)).map { NotificationSettings(it.breakingNews) }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Saves the chosen locations and sections; the server answers the settings it keeps.
     */
    fun saveMyNewsSettings(options: MyNewsOnboardingOptions): Single<MyNewsSettings> =
        api.saveMyNewsSettings(MyNewsOnboardingOptionsEntity(options)).map { it.asDomainModel }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Fetches the My News settings again, as the server keeps them.
     */
    fun syncSettings(): Single<SyncResult> = loadMyNewsSettings().map(::SyncResult)

    private companion object {
        const val KEY_DISMISSED = "my_news_module_dismissed"
        const val KEY_COMPLETED = "my_news_onboarding_completed"
    }
}

/**
 * What the My News settings were after a sync.
 */
class SyncResult(val settings: MyNewsSettings)

/**
 * What the onboarding sends to the screens that show it.
 */
object OnboardingEvents {
    sealed class Event {
        object Closed : Event()

        object Completed : Event()
    }
}

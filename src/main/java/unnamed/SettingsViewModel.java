/*
 * Backs the settings screen. The constructor builds the My News onboarding card, static labels and
 * version text. It then wires onboarding updates, a debounced save pipeline fed by stateRelay, and
 * a one-off settings sync. reloadSettings loads the combined settings, and SettingsLoader then
 * shows either the onboarding card or the topic lists via bindSettings and records the
 * notification preference. Toggles enter the save pipeline through onSettingsSaved. RetryAction,
 * handed to the error handling of the load, calls reloadSettings again.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import timber.log.Timber;

import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository;
import dk.tallazo.tv2regionerne.feature_config.domain.entities.Config;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action.OnboardingMyNews;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Button;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.OnboardingType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * View model for the settings screen with its My News part. It exposes observable fields for data
 * binding, and it saves preference changes through a timed stream that is built in the
 * constructor.
 */
public final class SettingsViewModel extends BaseViewModel {

    /**
     * Each call pushes into stateRelay and so restarts the two-second window before a save.
     */
    public final Function1<Boolean, Unit> onSettingsSaved;

    /**
     * Created on the first getState call rather than in the constructor, so isEmbedded is read
     * only then.
     */
    public final Lazy initialStateLazy;

    public final ConfigComponent configComponent;

    public final SettingsComponent settingsComponent;

    /**
     * Read once from the cached config; a missing config counts the same as a missing policy.
     */
    public final boolean hasPrivacyPolicy;

    public final PublishSubject<NotificationSettings> stateRelay;

    public final ThemeColorPair backgroundColors;

    public final View.OnClickListener onNotNowClickListener;

    public final OnboardingModuleViewModel onboardingState;

    public final ObservableBoolean hasFollowedTopics;

    public final View.OnClickListener onActionClickListener;

    public final ObservableBoolean hasSelectedTopics;

    public final ObservableField<Boolean> breakingNews;

    public final ObservableBoolean showsMyNewsCard;

    public final ObservableField<String> selectedTopicsText;

    public final ObservableField<Theme> themeField;

    public final ObservableField<String> followedTopicsText;

    public final ObservableBoolean hasSettings;

    /**
     * Fixed at construction, whereas SettingsLoader and bindSettings read the feature flag again
     * on every load.
     */
    public final boolean isNewsAvailable;

    public final String statusText;

    public final ObservableField<String> selectedTopicsLabel;

    public final ObservableField<String> followedTopicsLabel;

    public final ObservableField<String> titleText;

    public final String descriptionText;
    /**
     * SettingsLoader overwrites this with the notification settings of every load.
     */
    public NotificationSettings lastSettings;

    public final View.OnClickListener onSkipClickListener;

    /** Errors of the streams below are logged; the load shows its own. */
    private static final Function1<Throwable, Unit> LOG_ERROR = error -> {
        Timber.e(error);
        return Unit.INSTANCE;
    };

    /**
     * Completion handler that does nothing, used where a stream's end needs no reaction.
     */
    private static final Function0<Unit> NO_COMPLETE = () -> Unit.INSTANCE;

    public final class InitialStateFactory extends Lambda implements Function0 {
        public InitialStateFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The view state receives the inverse of isEmbedded.
            return new SettingsViewState(!SettingsViewModel.this.isEmbedded());
        }
    }

    /**
     * Wraps a boolean in a NotificationSettings and pushes it into stateRelay, which feeds the save
     * stream. The cast unboxes the value, so a null argument throws NullPointerException.
     */
    public final class ResultEmitter extends Lambda implements Function1 {
        public ResultEmitter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            boolean booleanValue = ((Boolean) obj).booleanValue();
            SettingsViewModel.this.stateRelay.onNext(new NotificationSettings(booleanValue));
            return Unit.INSTANCE;
        }
    }

    public SettingsViewModel(SettingsComponent settingsComponent, ConfigComponent configComponent) {
        Intrinsics.checkNotNullParameter(settingsComponent, "settingsComponent");
        Intrinsics.checkNotNullParameter(configComponent, "configComponent");
        this.settingsComponent = settingsComponent;
        this.configComponent = configComponent;
        this.initialStateLazy = LazyKt.lazy(new InitialStateFactory());
        this.themeField = ThemeManager.currentTheme;
        this.backgroundColors = new ThemeColorPair(AppResources.color(2131099928), AppResources.color(2131099938));
        // The card uses the deferred theme and tags its analytics events with the settings screen
        // as source.
        OnboardingModuleViewModel onboardingModule = new OnboardingModuleViewModel(new ModuleBody.MyNewsOnboarding(AppResources.string(2131820828), AppResources.string(2131820827), new Button(AppResources.string(2131820826), OnboardingMyNews.INSTANCE)), new Style(Theme.DEFERRED), AnalyticsRepository.AnalyticsEvent.MyNewsOnboardingStarted.MyNewsOnboardingScreen.SETTINGS);
        // The close button is hidden before the module is stored, so bindings never see it shown.
        onboardingModule.showCloseButton.set(false);
        this.onboardingState = onboardingModule;
        this.showsMyNewsCard = new ObservableBoolean();
        this.hasSettings = new ObservableBoolean();
        this.selectedTopicsText = new ObservableField<>();
        this.followedTopicsText = new ObservableField<>();
        this.hasSelectedTopics = new ObservableBoolean();
        this.hasFollowedTopics = new ObservableBoolean();
        this.onSkipClickListener = SkipClickListener.INSTANCE;
        this.onNotNowClickListener = NotNowClickListener.INSTANCE;
        Config config = this.configComponent.getCachedConfig();
        // The conditional yields null for a missing config and for a missing policy alike, so both
        // give false.
        this.hasPrivacyPolicy = (config == null ? null : config.getPrivacyPolicy()) != null;
        this.onActionClickListener = new ActionClickListener(this);
        this.isNewsAvailable = AppInfo.isFeatureEnabled();
        this.breakingNews = new ObservableField<>();
        this.onSettingsSaved = new ResultEmitter();
        this.selectedTopicsLabel = new ObservableField<>();
        this.followedTopicsLabel = new ObservableField<>();
        ObservableField<String> observableField = new ObservableField<>();
        // Two strings joined with a period and a space, the same pattern used for descriptionText
        // and the topic labels.
        observableField.set(AppResources.string(2131820879) + ". " + AppResources.string(2131820840));
        this.titleText = observableField;
        this.descriptionText = AppResources.string(2131820874) + ". " + AppResources.string(2131820875);
        // The version name and the version code as text fill the two arguments of the format
        // resource.
        String format = String.format(AppResources.string(2131820885), Arrays.copyOf(new Object[]{AppInfo.versionName.getValue(), String.valueOf(AppInfo.versionCode.getValue().intValue())}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        this.statusText = format;
        // A PublishSubject keeps no values, so only pushes after the save subscription below is
        // made reach it; that subscription is in place before the constructor returns.
        this.stateRelay = PublishSubject.create();
        Observable onboardingUpdates = settingsComponent.observeOnboarding(OnboardingType.MY_NEWS);
        OnboardingConsumer onboardingConsumer = new OnboardingConsumer(this);
        Consumer emptyConsumer = Functions.emptyConsumer();
        this.getCompositeDisposable().add(onboardingUpdates.subscribe(onboardingConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, emptyConsumer));
        // pendingSettings is shared by SettingsChangeConsumer and PendingSaveAction; pendingSaves
        // by SaveStartConsumer, SaveSettingsFunction and SaveResultConsumer.
        Ref.ObjectRef pendingSettings = new Ref.ObjectRef<>();
        AtomicInteger pendingSaves = new AtomicInteger(0);
        // Preference changes pass through a two-second timed operator before being saved.
        Observable<NotificationSettings> settingsChanges = this.stateRelay.doOnNext(new SettingsChangeConsumer(pendingSettings, this));
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Example: toggles at 0 s, 1 s and 1.5 s emit only the last one, at 3.5 s; a lone toggle
        // is emitted 2 s later, on a computation thread.
        Observable<NotificationSettings> timedChanges = settingsChanges.debounce(2L, unit, scheduler);
        PendingSaveAction pendingSaveAction = new PendingSaveAction(pendingSettings, this);
        // PendingSaveAction is the dispose action of doOnLifecycle, so it runs when the pipeline
        // is disposed. flatMap with unbounded concurrency lets saves overlap, so results may
        // finish in any order, and SaveResultConsumer gets each result.
        this.getCompositeDisposable().add(SubscribersKt.subscribeBy(timedChanges.doOnLifecycle(emptyConsumer, pendingSaveAction).doOnNext(new SaveStartConsumer(pendingSaves, this, 0)).flatMap(new SaveSettingsFunction(this, pendingSaves), false, Integer.MAX_VALUE), LOG_ERROR, NO_COMPLETE, new SaveResultConsumer(pendingSaves, this)));
        // Runs one sync at construction; errors are logged and the result is discarded.
        SubscribersKt.subscribeBy(settingsComponent.syncSettings(), LOG_ERROR, IgnoreOnboardingResult.INSTANCE);
    }

    public SettingsViewState getState() {
        return (SettingsViewState) this.initialStateLazy.getValue();
    }

    public final String formatTopicNames(List<MyNewsOnboardingOption> list) {
        // An empty list gives a placeholder string; otherwise names are joined with ", " and limit
        // -1 means no truncation, e.g. [A, B] gives "A, B".
        return list.isEmpty() ? AppResources.string(2131820872) : CollectionsKt.joinToString(list, ", ", "", "", -1, "...", ExtractItemLabel.INSTANCE);
    }

    public final void reloadSettings() {
        // Each call adds a new subscription, so two calls run two loads and the later finisher
        // sets the fields last.
        addDisposable(SubscribersKt.subscribeBy(withErrorHandling(this.settingsComponent.loadSettings(), new RetryAction(), false, false), LOG_ERROR, new SettingsLoader()));
    }

    public final class SettingsLoader extends Lambda implements Function1 {
        public SettingsLoader() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            CombinedSettings settings = (CombinedSettings) obj;
            Intrinsics.checkNotNullParameter(settings, "settings");
            // A load after a failed one shows the screen again in place of the error.
            SettingsViewModel.this.setState(State.CONTENT);
            MyNewsSettings topics = settings.getMyNews();
            // With no topics, the settings block is hidden and showsMyNewsCard follows the feature flag.
            // Otherwise both topic lists are bound.
            if (topics.getSelectedLocations().isEmpty() && topics.getSelectedSections().isEmpty()) {
                SettingsViewModel.this.showsMyNewsCard.set(AppInfo.isFeatureEnabled());
                SettingsViewModel.this.hasSettings.set(false);
            } else {
                SettingsViewModel.this.bindSettings(new TopicLists(topics.getSelectedLocations(), topics.getSelectedSections()));
            }
            // Runs in both branches, so lastSettings and breakingNews always reflect the
            // latest load.
            SettingsViewModel viewModel = SettingsViewModel.this;
            NotificationSettings preference = settings.getNotifications();
            viewModel.lastSettings = preference;
            viewModel.breakingNews.set(Boolean.valueOf(preference.getBreakingNews()));
            return Unit.INSTANCE;
        }
    }

    public final void bindSettings(TopicLists topicLists) {
        // The onboarding card is hidden whenever topics exist, and the settings block shows only
        // while the feature flag is on.
        this.showsMyNewsCard.set(false);
        this.hasSettings.set(AppInfo.isFeatureEnabled());
        this.selectedTopicsText.set(formatTopicNames(topicLists.selected));
        this.followedTopicsText.set(formatTopicNames(topicLists.followed));
        this.hasSelectedTopics.set(!topicLists.selected.isEmpty());
        this.hasFollowedTopics.set(!topicLists.followed.isEmpty());
        // Each label prefixes its list text with a heading and ". ", e.g. heading H and list "A,
        // B" give "H. A, B".
        String str = AppResources.string(2131820877) + ". " + this.selectedTopicsText.get();
        String str2 = AppResources.string(2131820883) + ". " + this.followedTopicsText.get();
        this.followedTopicsLabel.set(str2);
        this.selectedTopicsLabel.set(str);
    }

    public final class RetryAction extends Lambda implements Function1 {
        public RetryAction() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // The view is only null-checked; the reload does not use it.
            Intrinsics.checkNotNullParameter((View) obj, "it");
            SettingsViewModel.this.reloadSettings();
            return Unit.INSTANCE;
        }
    }
}

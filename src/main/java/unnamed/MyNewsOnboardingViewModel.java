package unnamed;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository;
import dk.tallazo.tv2regionerne.feature_config.domain.entities.Config;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action;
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
 * View model for the My News onboarding and settings screen. It exposes observable fields for data
 * binding, and it saves preference changes through a timed stream that is built in the
 * constructor.
 */
public final class MyNewsOnboardingViewModel extends BaseViewModel {

    public final dq0<Boolean, wa3> onSettingsSaved;

    public final zc1 initialStateLazy;

    public final ConfigComponent configComponent;

    public final SettingsComponent settingsComponent;

    public final boolean hasConfig;

    public final v82<MyNewsPreference> stateRelay;

    public final Gradient gradientColors;

    public final View.OnClickListener onNotNowClickListener;

    public final OnboardingModuleViewModel onboardingState;

    public final ObservableBoolean hasFollowedTopics;

    public final View.OnClickListener onActionClickListener;

    public final ObservableBoolean hasSelectedTopics;

    public final ObservableValue<Boolean> isLoadingSubject;

    public final ObservableBoolean isLoading;

    public final ObservableField<String> selectedTopicsText;

    public final ObservableField<Theme> themeField;

    public final ObservableField<String> followedTopicsText;

    public final ObservableBoolean hasSettings;

    public final boolean isNewsAvailable;

    public final String statusText;

    public final ObservableField<String> selectedTopicsLabel;

    public final ObservableField<String> followedTopicsLabel;

    public final ObservableField<String> titleText;

    public final String descriptionText;
    public MyNewsPreference lastSettings;

    public final View.OnClickListener onSkipClickListener;

    /**
     * Produces the view state that getState returns through initialStateLazy.
     */
    public final class InitialStateFactory extends mc1 implements bq0 {
        public InitialStateFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SettingsViewState(!MyNewsOnboardingViewModel.this.isEmbedded);
        }
    }

    /**
     * Wraps a boolean in a MyNewsPreference and pushes it into stateRelay, which feeds the save
     * stream. The cast unboxes the value, so a null argument throws NullPointerException.
     */
    public final class ResultEmitter extends mc1 implements dq0 {
        public ResultEmitter() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            boolean booleanValue = ((Boolean) obj).booleanValue();
            MyNewsOnboardingViewModel.this.stateRelay.h(new MyNewsPreference(booleanValue));
            return wa3.a;
        }
    }

    public MyNewsOnboardingViewModel(SettingsComponent settingsComponent, ConfigComponent configComponent) {
        f21.e(settingsComponent, "settingsComponent");
        f21.e(configComponent, "configComponent");
        this.settingsComponent = settingsComponent;
        this.configComponent = configComponent;
        this.initialStateLazy = x92.q(new InitialStateFactory());
        ThemeManager themeManager = ThemeManager.INSTANCE;
        this.themeField = ThemeManager.theme;
        this.gradientColors = new Gradient(ResourceUtils.getColor(2131099928), ResourceUtils.getColor(2131099938));
        OnboardingModuleViewModel onboardingModule = new OnboardingModuleViewModel(new ModuleBody.MyNewsOnboarding(ResourceUtils.getString(2131820828), ResourceUtils.getString(2131820827), new Button(ResourceUtils.getString(2131820826), Action.OnboardingMyNews.INSTANCE)), new Style(Theme.DEFERRED), AnalyticsRepository.AnalyticsEvent.MyNewsOnboardingStarted.MyNewsOnboardingScreen.SETTINGS);
        // The onboarding card shown inside settings has no close button.
        onboardingModule.showCloseButton.set(false);
        this.onboardingState = onboardingModule;
        this.isLoading = new ObservableBoolean();
        this.hasSettings = new ObservableBoolean();
        this.selectedTopicsText = new ObservableField<>();
        this.followedTopicsText = new ObservableField<>();
        this.hasSelectedTopics = new ObservableBoolean();
        this.hasFollowedTopics = new ObservableBoolean();
        this.onSkipClickListener = SkipClickListener.INSTANCE;
        this.onNotNowClickListener = NotNowClickListener.INSTANCE;
        Config config = this.configComponent.getConfig();
        // True only when a config exists and it has a privacy policy. A null config gives false.
        this.hasConfig = (config == null ? null : config.privacyPolicy) != null;
        this.onActionClickListener = new ActionClickListener(this);
        this.isNewsAvailable = AppInfo.isFeatureEnabled();
        this.isLoadingSubject = new ObservableValue<>();
        this.onSettingsSaved = new ResultEmitter();
        this.selectedTopicsLabel = new ObservableField<>();
        this.followedTopicsLabel = new ObservableField<>();
        ObservableField<String> observableField = new ObservableField<>();
        // Two strings joined by ". ", e.g. "A" and "B" give "A. B".
        observableField.set(ResourceUtils.getString(2131820879) + ". " + ResourceUtils.getString(2131820840));
        this.titleText = observableField;
        this.descriptionText = ResourceUtils.getString(2131820874) + ". " + ResourceUtils.getString(2131820875);
        // Fills the format string with the version name and the version code as text, e.g. name
        // "1.2" and code 45 become the arguments "1.2" and "45".
        String format = String.format(ResourceUtils.getString(2131820885), Arrays.copyOf(new Object[]{(String) ((by2) AppInfo.versionName).getValue(), String.valueOf(((Number) ((by2) AppInfo.versionCode).getValue()).intValue())}, 2));
        f21.d(format, "java.lang.String.format(this, *args)");
        this.statusText = format;
        v82<MyNewsPreference> relay = new v82<>();
        this.stateRelay = relay;
        sy1 onboardingUpdates = settingsComponent.observeOnboarding(OnboardingType.MY_NEWS);
        OnboardingConsumer onboardingConsumer = new OnboardingConsumer(this);
        xy<Throwable> errorHandler = lr0.e;
        h1 emptyAction = lr0.c;
        xy emptyConsumer = lr0.d;
        // The subscription is added to disposables so that it is released together with the other
        // subscriptions.
        hb0 onboardingDisposable = onboardingUpdates.l(onboardingConsumer, errorHandler, emptyAction, emptyConsumer);
        this.disposables.b(onboardingDisposable);
        // Both holders are shared by the steps of the save stream below, so every step sees the
        // same pending state.
        kc2 pendingSettings = new kc2<>();
        AtomicInteger pendingSaves = new AtomicInteger(0);
        // Preference changes pass through a two-second timed operator before being saved.
        sy1<MyNewsPreference> settingsChanges = this.stateRelay.e(new SettingsChangeConsumer(pendingSettings, this), emptyConsumer, emptyAction, emptyAction);
        TimeUnit unit = TimeUnit.SECONDS;
        zj2 scheduler = dk2.a_4;
        // Both arguments are checked before the timed operator is built.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        ty1 timedChanges = new ty1<>(settingsChanges, 2L, unit, scheduler);
        PendingSaveAction pendingSaveAction = new PendingSaveAction(pendingSettings, this);
        // Each timed change goes through SaveStartConsumer and then SaveSettingsFunction, and its
        // outcome reaches SaveResultConsumer. All three steps share pendingSaves. The subscription
        // is kept in disposables.
        hb0 saveDisposable = da2.x(new wy1<>(timedChanges, emptyConsumer, pendingSaveAction).e(new SaveStartConsumer(pendingSaves, this, 0), emptyConsumer, emptyAction, emptyAction).g(new SaveSettingsFunction(this, pendingSaves), false, Integer.MAX_VALUE), new SaveResultConsumer(pendingSaves, this));
        this.disposables.b(saveDisposable);
        // Settings are synced once when the view model is built, and the sync result is ignored.
        da2.y(settingsComponent.syncSettings(), IgnoreOnboardingResult.INSTANCE);
    }

    @Override
    public SettingsViewState getState() {
        return (SettingsViewState) this.initialStateLazy.getValue();
    }

    /**
     * An empty list gives a fixed placeholder string. Otherwise the topic names are joined with ",
     * ", e.g. topics named "Sport" and "Vejr" give "Sport, Vejr".
     */
    public final String formatTopicNames(List<Topic> list) {
        return list.isEmpty() ? ResourceUtils.getString(2131820872) : hv.j0(list, ", ", null, null, 0, null, ExtractItemLabel.INSTANCE, 30);
    }

    public final void reloadSettings() {
        // Loads the settings with error handling. Its retry action calls this method again.
        addDisposable(da2.y(BaseViewModel.withErrorHandling(this, this.settingsComponent.loadSettings(), new RetryAction(), false, false, 6, null), new SettingsLoader()));
    }

    public final class SettingsLoader extends mc1 implements dq0 {
        public SettingsLoader() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            MyNewsSettings settings = (MyNewsSettings) obj;
            f21.e(settings, "settings");
            TopicSelection topics = settings.topics;
            // With no topics, the settings block is hidden and isLoading follows the feature flag.
            // Otherwise both topic lists are bound.
            if (topics.isEmpty) {
                MyNewsOnboardingViewModel.this.isLoading.set(AppInfo.isFeatureEnabled());
                MyNewsOnboardingViewModel.this.hasSettings.set(false);
            } else {
                MyNewsOnboardingViewModel.this.bindSettings(new TopicLists(topics.selected, topics.followed));
            }
            // Runs in both branches, so lastSettings and isLoadingSubject always reflect the
            // latest load.
            MyNewsOnboardingViewModel viewModel = MyNewsOnboardingViewModel.this;
            MyNewsPreference preference = settings.preference;
            viewModel.lastSettings = preference;
            viewModel.isLoadingSubject.set(Boolean.valueOf(preference.enabled));
            return wa3.a;
        }
    }

    /**
     * Turns the lists off the loading state and sets the texts, the flags and the labels for the
     * selected and followed topics.
     */
    public final void bindSettings(TopicLists topicLists) {
        this.isLoading.set(false);
        this.hasSettings.set(AppInfo.isFeatureEnabled());
        this.selectedTopicsText.set(formatTopicNames(topicLists.selected));
        this.followedTopicsText.set(formatTopicNames(topicLists.followed));
        this.hasSelectedTopics.set(!topicLists.selected.isEmpty());
        this.hasFollowedTopics.set(!topicLists.followed.isEmpty());
        // Reads the texts set just above, so these lines must stay after them. A heading "X" and
        // the text "Sport, Vejr" give "X. Sport, Vejr".
        String str = ResourceUtils.getString(2131820877) + ". " + ((Object) this.selectedTopicsText.get());
        String str2 = ResourceUtils.getString(2131820883) + ". " + ((Object) this.followedTopicsText.get());
        this.followedTopicsLabel.set(str2);
        this.selectedTopicsLabel.set(str);
    }

    /**
     * Retry handler that is invoked with a view and loads the settings again.
     */
    public final class RetryAction extends mc1 implements dq0 {
        public RetryAction() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            f21.e((View) obj, "it");
            MyNewsOnboardingViewModel.this.reloadSettings();
            return wa3.a;
        }
    }
}

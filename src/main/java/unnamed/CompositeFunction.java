package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonReader;

import dk.tallazo.tv2regionerne.TV2App;
import dk.tallazo.tv2regionerne.feature_config.data.dtos.ConfigEntity;
import dk.tallazo.tv2regionerne.feature_config.domain.entities.Config;
import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.ModulePageBannerEntity;
import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.ModulePageEntity;
import dk.tallazo.tv2regionerne.feature_module_page.data.dtos.OnboardingEntity;
import dk.tallazo.tv2regionerne.feature_module_page.domain.entities.ModulePageHeader;
import dk.tallazo.tv2regionerne.feature_settings.data.dtos.MyNewsSettingsEntity;
import dk.tallazo.tv2regionerne.feature_settings.data.dtos.NotificationSettingsEntity;
import dk.tallazo.tv2regionerne.shared_entities.data.dto.config.NavigationTabEntity;
import dk.tallazo.tv2regionerne.shared_entities.data.dto.modules.OnboardingTypeEntity;
import dk.tallazo.tv2regionerne.shared_entities.domain.config.NavigationTab;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Onboarding;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.OnboardingType;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.SectionList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * One instance serves many single-method interfaces. Only map and createInitializers depend on the
 * type code. The other methods behave the same for every constant.
 */
public final class CompositeFunction implements EventStore.CursorFunction, ListenerRegistry.Action, Transform, ExtractorSource, com.google.common.base.e, ReportJsonParser.ValueParser, Condition, ItemConsumer, Combiner {
    public static final CompositeFunction CURSOR_MAPPER = new CompositeFunction(0);
    public static final CompositeFunction CONFIG_MAPPER = new CompositeFunction(1);
    public static final CompositeFunction MODULE_PAGE_MAPPER = new CompositeFunction(2);
    public static final CompositeFunction FRAME_MAPPER = new CompositeFunction(5);
    public static final CompositeFunction PLAYLIST_MAPPER = new CompositeFunction(7);
    public static final CompositeFunction SETTINGS_MAPPER = new CompositeFunction(8);
    public static final CompositeFunction NAVIGATION_MAPPER = new CompositeFunction(11);
    public static final CompositeFunction BANNER_MAPPER = new CompositeFunction(12);
    public static final CompositeFunction ONBOARDING_MAPPER = new CompositeFunction(13);
    public static final CompositeFunction FILTER_MAPPER = new CompositeFunction(14);
    public static final CompositeFunction CALLBACK_MAPPER = new CompositeFunction(15);
    public final int type;

    public CompositeFunction(int type) {
        this.type = type;
    }

    @Override
    public boolean apply(Object value) {
        // Accepts every value except MarkerItem instances.
        return !(value instanceof MarkerItem);
    }

    @Override
    public void release(Object obj) {
        ((SessionEventSource.Listener) obj).onRelease();
    }

    @Override
    public StreamExtractor[] createInitializersFor(Uri uri, Map map) {
        return ExtractorSources.create(this, uri, map);
    }

    @Override
    public StreamExtractor[] createInitializers() {
        // Only type 6 gets a ConfigurableExtractor. No constant above uses code 6, so they all get
        // the default extractor.
        switch (this.type) {
            case 6:
                return new StreamExtractor[]{new ConfigurableExtractor(0)};
            default:
                return new StreamExtractor[]{new DefaultStreamExtractor()};
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            default:
                ((PlayerEvents.Listener) obj).onUpdate();
                return;
        }
    }

    @Override
    public Object apply(Object value, Object value2) {
        // Only the breakingNews flag of the notification settings reaches the result. The my-news
        // settings are converted as a whole.
        MyNewsSettingsEntity myNewsConfig = (MyNewsSettingsEntity) value;
        NotificationSettingsEntity notifPrefs = (NotificationSettingsEntity) value2;
        ParamChecks.checkParameter(myNewsConfig, "myNewsConfig");
        ParamChecks.checkParameter(notifPrefs, "notifPrefs");
        return new CombinedSettings(myNewsConfig.toSettings(), new NotificationPreferences(notifPrefs.breakingNews));
    }

    // The mapping applied depends on this instance's type code.
    @Override
    public Object map(Object value) {
        Onboarding onboarding = null;
        switch (this.type) {
            case 0:
                // Columns 1 to 3 give backend name, priority and Base64 extras; column 0 is not
                // read. An empty cursor yields an empty list.
                Cursor cursor = (Cursor) value;
                PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
                ArrayList events = new ArrayList();
                while (cursor.moveToNext()) {
                    TransportTarget.Builder builder = TransportTarget.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityCodes.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // A null column gives null extras rather than an empty array. Flag 0 is
                    // Base64.DEFAULT decoding.
                    byte[] extras = string == null ? null : Base64.decode(string, 0);
                    // This cast relies on builder() returning a SimpleTransportTarget.Builder.
                    SimpleTransportTarget.Builder simpleBuilder = (SimpleTransportTarget.Builder) builder;
                    simpleBuilder.extras = extras;
                    events.add(simpleBuilder.build());
                }
                return events;
            case 13:
                // Code 13 expects a ConfigEntity and builds a Config from it.
                ConfigEntity configEntity = (ConfigEntity) value;
                ParamChecks.checkParameter(configEntity, "it");
                Iterable<NavigationTabEntity> tabEntities = configEntity.navigation.tabs;
                // This only sizes the first list, with 10 as the fallback capacity.
                int capacity = CollectionUtils.sizeOrDefault(tabEntities, 10);
                ArrayList tabs = new ArrayList(capacity);
                for (NavigationTabEntity navigationTabEntity : tabEntities) {
                    tabs.add(navigationTabEntity.unwrap());
                }
                ArrayList knownTabs = new ArrayList();
                // Drops tabs of type UNKNOWN and keeps the rest in their original order.
                for (Object tab : tabs) {
                    boolean known = true;
                    if (((NavigationTab) tab).getType() == NavigationTab.Type.UNKNOWN) {
                        known = false;
                    }
                    if (known) {
                        knownTabs.add(tab);
                    }
                }
                NavigationTabs navigationTabs = new NavigationTabs(knownTabs);
                String label = configEntity.label;
                String description = configEntity.description;
                Boolean featureEnabled = configEntity.featureEnabled;
                // A missing featureEnabled counts as enabled. The module page flag below defaults
                // the other way.
                boolean isEnabled = featureEnabled != null ? featureEnabled.booleanValue() : true;
                return new Config(navigationTabs, label, description, isEnabled);
            default:
                // Every code other than 0 and 13 lands here and expects a ModulePageEntity.
                ModulePageEntity modulePageEntity = (ModulePageEntity) value;
                ParamChecks.checkParameter(modulePageEntity, "it");
                // Header and sections are dereferenced directly, while the banner may be absent.
                ModulePageHeader header = modulePageEntity.header.toHeader();
                ModulePageBannerEntity modulePageBannerEntity = modulePageEntity.banner;
                ModulePageBanner banner = modulePageBannerEntity == null ? null : modulePageBannerEntity.toBanner();
                SectionList sections = modulePageEntity.sections.unwrap();
                OnboardingEntity onboardingEntity = modulePageEntity.onboarding;
                // Without an onboarding entity the page gets null onboarding. An onboarding type
                // other than UNKNOWN or MY_NEWS throws UnmatchedBranchException.
                if (onboardingEntity != null) {
                    OnboardingTypeEntity onboardingTypeEntity = OnboardingTypeEntity.Companion.unwrap(onboardingEntity.type);
                    switch (onboardingTypeEntity) {
                        case UNKNOWN: {
                            OnboardingType onboardingType = OnboardingType.UNKNOWN;
                            onboarding = new Onboarding(onboardingType);
                            break;
                        }
                        case MY_NEWS: {
                            OnboardingType onboardingType2 = OnboardingType.MY_NEWS;
                            onboarding = new Onboarding(onboardingType2);
                            break;
                        }
                        default:
                            throw new UnmatchedBranchException(1);
                    }
                }
                Boolean enabledFlag = modulePageEntity.enabled;
                // A missing enabled flag means the page is disabled.
                boolean pageEnabled = enabledFlag == null ? false : enabledFlag.booleanValue();
                return new ModulePage(header, banner, sections, onboarding, pageEnabled);
        }
    }

    @Override
    public void sendToAnalytics(Object value) {
        String it = (String) value;
        int initialValue = TV2App.INITIAL_VALUE;
        // Needs the application container to be set first. Without it, this throws an
        // IllegalStateException before anything is tracked.
        AppContainer container = AppContextHolder.application;
        if (container != null) {
            AnalyticsTracker analytics = (AnalyticsTracker) container.koin.rootScope.get(ClassRefs.kotlinClass(AnalyticsTracker.class), null, null);
            ParamChecks.checkValue(it, "it");
            analytics.track(it);
            return;
        }
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }

    @Override
    public Object readFrameGroup(JsonReader jsonReader) throws IOException {
        // Reads one JSON object into a ThreadRecord. Unknown keys are skipped, and a repeated key
        // keeps its last value.
        JsonEncoderConfig encoder = ReportJsonParser.JSON_ENCODER;
        jsonReader.beginObject();
        String name = null;
        Integer importance = null;
        ReadOnlyList frames = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            switch (nextName) {
                case "frames":
                    frames = ReportJsonParser.parseArray(jsonReader, ParserFunctions.FRAME_PARSER);
                    break;
                case "name":
                    name = jsonReader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    break;
                case "importance":
                    importance = Integer.valueOf(jsonReader.nextInt());
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Every absent field is listed, not just the first. For example, missing importance and
        // frames gives "Missing required properties: importance frames".
        String missing = name == null ? " name" : "";
        if (importance == null) {
            missing = StringJoin.concat(missing, " importance");
        }
        if (frames == null) {
            missing = StringJoin.concat(missing, " frames");
        }
        if (missing.isEmpty()) {
            return new ThreadRecord(name, importance.intValue(), frames);
        }
        throw new IllegalStateException(StringJoin.concat("Missing required properties:", missing));
    }
}

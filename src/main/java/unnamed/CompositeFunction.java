/*
 * Lets one class instance act as an RxJava Function, BiFunction or Consumer, depending on which
 * operator receives it. The one-argument apply turns a server entity into a domain model: type
 * code 13 reads a ConfigEntity, and every other code reads a ModulePageEntity. The two-argument
 * apply and accept need no setup beyond their arguments, except that accept needs the global Koin
 * container to be started before it is called.
 */
package unnamed;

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

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/**
 * One instance serves the app's single-method functions: the mappers from server entities to the
 * app's models, the settings combiner and the analytics consumer. Only apply(Object) depends on
 * the type code. The other methods behave the same for every constant.
 */
public final class CompositeFunction implements Function, Consumer, BiFunction {
    /**
     * Code 13 selects the config mapping and any other code selects the module page mapping, so
     * for example MODULE_PAGE_MAPPER (2) and BANNER_MAPPER (12) give the same result in
     * apply(Object).
     */
    public static final CompositeFunction CONFIG_MAPPER = new CompositeFunction(13);
    public static final CompositeFunction MODULE_PAGE_MAPPER = new CompositeFunction(2);
    public static final CompositeFunction PLAYLIST_MAPPER = new CompositeFunction(7);
    public static final CompositeFunction SETTINGS_MAPPER = new CompositeFunction(8);
    public static final CompositeFunction NAVIGATION_MAPPER = new CompositeFunction(11);
    public static final CompositeFunction BANNER_MAPPER = new CompositeFunction(12);
    public static final CompositeFunction ONBOARDING_MAPPER = new CompositeFunction(13);
    public static final CompositeFunction FILTER_MAPPER = new CompositeFunction(14);
    public static final CompositeFunction CALLBACK_MAPPER = new CompositeFunction(15);
    /**
     * Read only by apply(Object) to pick its branch, and fixed once the instance is built.
     */
    public final int type;

    public CompositeFunction(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object myNewsSettings, Object notificationSettings) {
        MyNewsSettingsEntity myNewsConfig = (MyNewsSettingsEntity) myNewsSettings;
        NotificationSettingsEntity notifPrefs = (NotificationSettingsEntity) notificationSettings;
        // Both checks run before any mapping, so a null on either side fails before a
        // CombinedSettings is built.
        Intrinsics.checkNotNullParameter(myNewsConfig, "myNewsConfig");
        Intrinsics.checkNotNullParameter(notifPrefs, "notifPrefs");
        // Only the breaking-news flag of the notification entity is kept in the result.
        return new CombinedSettings(myNewsConfig.getAsDomainModel(), new NotificationSettings(notifPrefs.getBreakingNews()));
    }

    // The mapping applied depends on this instance's type code.
    @Override
    public Object apply(Object value) {
        // Stays null unless the page carries an onboarding entity, and is returned as is in that
        // case.
        Onboarding onboarding = null;
        switch (this.type) {
            case 13:
                ConfigEntity configEntity = (ConfigEntity) value;
                Intrinsics.checkNotNullParameter(configEntity, "it");
                Iterable<NavigationTabEntity> tabEntities = configEntity.getNavigation().getTabs();
                // Uses the collection's size when the iterable is a collection and 10 otherwise,
                // so the list is sized once for the mapped tabs.
                int capacity = CollectionsKt.collectionSizeOrDefault(tabEntities, 10);
                ArrayList tabs = new ArrayList(capacity);
                for (NavigationTabEntity navigationTabEntity : tabEntities) {
                    tabs.add(navigationTabEntity.unwrap());
                }
                ArrayList knownTabs = new ArrayList();
                // Drops tabs whose type came back UNKNOWN and keeps the rest in server order. For
                // example, three tabs with the middle one UNKNOWN give a NavigationConfig of the
                // first and third.
                for (Object tab : tabs) {
                    boolean known = true;
                    if (((NavigationTab) tab).getType() == NavigationTab.Type.UNKNOWN) {
                        known = false;
                    }
                    if (known) {
                        knownTabs.add(tab);
                    }
                }
                NavigationConfig navigationTabs = new NavigationConfig(knownTabs);
                String anonymousUserId = configEntity.getAnonymousUserId();
                String privacyPolicy = configEntity.getPrivacyPolicy();
                Boolean useImmersiveHeader = configEntity.getUseImmersiveHeader();
                // A missing useImmersiveHeader counts as enabled. The module page flag below
                // defaults the other way.
                boolean immersiveHeader = useImmersiveHeader != null ? useImmersiveHeader.booleanValue() : true;
                return new Config(navigationTabs, anonymousUserId, privacyPolicy, immersiveHeader);
            default:
                // Every code other than 13 lands here and expects a ModulePageEntity.
                ModulePageEntity modulePageEntity = (ModulePageEntity) value;
                Intrinsics.checkNotNullParameter(modulePageEntity, "it");
                ModulePageHeader header = modulePageEntity.getHeader().toDomain();
                ModulePageBannerEntity modulePageBannerEntity = modulePageEntity.getBanner();
                // The banner is optional. A missing banner entity gives a null banner, while the
                // header and section list are always read.
                ModulePageBanner banner = modulePageBannerEntity == null ? null : modulePageBannerEntity.toDomain();
                SectionList sections = modulePageEntity.getSectionList().unwrap();
                OnboardingEntity onboardingEntity = modulePageEntity.getOnboarding();
                // Without an onboarding entity the page gets null onboarding.
                if (onboardingEntity != null) {
                    OnboardingTypeEntity onboardingTypeEntity = OnboardingTypeEntity.Companion.unwrap(onboardingEntity.getType());
                    // UNKNOWN and MY_NEWS each map to the domain type of the same name. Any other
                    // constant added to the entity enum reaches the default branch and throws.
                    switch (onboardingTypeEntity) {
                        case UNKNOWN: {
                            onboarding = new Onboarding(OnboardingType.UNKNOWN);
                            break;
                        }
                        case MY_NEWS: {
                            onboarding = new Onboarding(OnboardingType.MY_NEWS);
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                Boolean autoUpdateContent = modulePageEntity.getAutoUpdateContent();
                // A missing autoUpdateContent flag means the page is not updated on its own.
                boolean autoUpdate = autoUpdateContent == null ? false : autoUpdateContent.booleanValue();
                return new ModulePage(header, banner, sections, onboarding, autoUpdate);
        }
    }

    @Override
    public void accept(Object value) {
        // The cast fails with ClassCastException for anything that is not a String.
        String it = (String) value;
        // Needs Koin to be started first. Without it, this throws an IllegalStateException before
        // anything is tracked.
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        if (koin != null) {
            // The tracker is looked up from the container on every call, not cached in the
            // instance.
            AnalyticsTracker analytics = (AnalyticsTracker) koin.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);
            // A null string fails here, before the tracker is called.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            analytics.track(it);
            return;
        }
        throw new IllegalStateException("KoinApplication has not been started");
    }
}

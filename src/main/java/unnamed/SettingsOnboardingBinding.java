/*
 * Keeps the settings screen's views in step with a SettingsViewModel through Android data binding.
 * Changes are recorded as bits in mDirtyFlags: setViewModel and invalidateAll set bits and request
 * a rebind, and each observable of the view model sets its own bit through onFieldChange when it
 * reports a change. executeBindings then takes and clears the flags under the lock, reads only the
 * values whose bits are set, re-registers the observables and pushes the values to the views. The
 * included onboarding binding is run at the end of each pass and also follows invalidateAll,
 * lifecycle owner changes and pending-binding checks.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.feature_settings.ui.SettingsOptionView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

/**
 * Binds a SettingsViewModel to the settings screen and to its included
 * my_news_onboarding layout. Dirty bits 0 to 10 track the observed view-model fields, bit 11
 * (2048) marks a new view model and bit 12 (4096) marks a full rebind.
 */
public class SettingsOnboardingBinding extends SettingsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts;

    // Bit mask of bindings that still have to be executed
    public long mDirtyFlags = -1L;
    public final FrameLayout myNewsCard;
    public final LinearLayout contentLayout;
    public final OnboardingIncludeBinding includedOnboarding;
    public final LinearLayout myNewsRows;

    static {
        sIncludedLayouts = new ViewDataBinding.IncludedLayouts(13);
        // Declares that mapped view 2, myNewsCard, holds the my_news_onboarding layout, whose
        // binding is placed at slot 12 of the 13 mapped slots.
        sIncludedLayouts.setIncludes(2, new String[]{"my_news_onboarding"}, new int[]{12}, new int[]{R.layout.my_news_onboarding});
    }

    /**
     * Maps the 13 tagged views under root into one array, indexed the way the private constructor
     * reads it.
     */
    public SettingsOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludedLayouts, null));
    }

    private SettingsOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed here is the count of local observable slots, matching ids 0 to 10 used by
        // updateRegistration and onFieldChange; slots 4 to 11 become the option and text views
        // held by the base class.
        super(bindingComponent, root, 11, (SettingsOptionView) bindings[8], (BaseTextView) bindings[11], (SettingsOptionView) bindings[5], (BaseTextView) bindings[4], (BaseTextView) bindings[7], (BaseTextView) bindings[9], (SettingsOptionView) bindings[10], (SettingsOptionView) bindings[6]);
        // Clears the tags that were used to find each view during mapping.
        this.notificationsOption.setTag(null);
        this.versionText.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.myNewsCard = (FrameLayout) bindings[2];
        this.myNewsCard.setTag(null);
        this.includedOnboarding = (OnboardingIncludeBinding) bindings[12];
        // Records this binding as the container of the included onboarding binding.
        setContainedBinding(this.includedOnboarding);
        this.myNewsRows = (LinearLayout) bindings[3];
        this.myNewsRows.setTag(null);
        this.sectionsOption.setTag(null);
        this.headerText.setTag(null);
        this.notificationsLabel.setTag(null);
        this.aboutLabel.setTag(null);
        this.privacyPolicyOption.setTag(null);
        this.locationsOption.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings sets every view, including the
        // privacy option's active state.
        invalidateAll();
    }

    /**
     * Sets bit 2048, which every read and write mask in executeBindings contains, so the next pass
     * rereads all values from the new view model. Property id 6 is the same id setVariable
     * accepts.
     */
    @Override
    public void setViewModel(SettingsViewModel value) {
        this.viewModel = value;
        // This lock pairs with the one in executeBindings, so a bit set here is either taken by
        // the current pass or kept for the next one.
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Works in two phases: first it reads from the view model only the values whose masks match
     * the taken flags, then it writes those values to views under the same masks. Each mask is
     * 6144 plus one field bit, e.g. 6148 = 4096 + 2048 + 4 for breakingNews, so it fires on a full
     * rebind, a new view model, or that field's own change.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing before the reads means a change reported during this pass sets a fresh bit
            // and gets its own rebind instead of being lost.
            this.mDirtyFlags = 0;
        }
        String selectedTopicsText = null;
        boolean breakingNews = false;
        String followedTopicsText = null;
        String descriptionText = null;
        String toggleDescription = null;
        boolean hasSelectedTopics = false;
        OnboardingModuleViewModel state = null;
        boolean showsMyNewsCard = false;
        Theme theme = null;
        ThemeColorPair themeColors = null;
        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onNotificationsToggled = null;
        View.OnClickListener locationsButtonClick = null;
        boolean hasPrivacyPolicy = false;
        boolean isNewsAvailable = false;
        View.OnClickListener privacyPolicyButtonClick = null;
        String versionLine = null;
        String followedTopicsLabel = null;
        String selectedTopicsLabel = null;
        boolean hasSettings = false;
        View.OnClickListener sectionsButtonClick = null;
        boolean hasFollowedTopics = false;
        // Copied to a local so the whole pass works on one view model even if setViewModel runs
        // meanwhile.
        SettingsViewModel viewModel = this.viewModel;
        // 8191 covers bits 0 to 12, so the read phase is skipped entirely when no bit is set.
        if ((8191L & dirtyFlags) != 0) {
            if ((dirtyFlags & 6145L) != 0) {
                // With a null view model the slot is registered with null, which drops any earlier
                // listener for slot 0, and the value stays false.
                ObservableBoolean hasFollowedTopicsGet = viewModel != null ? viewModel.hasFollowedTopics : null;
                updateRegistration(0, hasFollowedTopicsGet);
                if (hasFollowedTopicsGet != null) {
                    hasFollowedTopics = hasFollowedTopicsGet.get();
                }
            }
            if ((dirtyFlags & 6146L) != 0) {
                ObservableBoolean hasSettingsGet = viewModel != null ? viewModel.hasSettings : null;
                updateRegistration(1, hasSettingsGet);
                if (hasSettingsGet != null) {
                    hasSettings = hasSettingsGet.get();
                }
            }
            if ((dirtyFlags & 6148L) != 0) {
                ObservableField breakingNewsGet = viewModel != null ? viewModel.breakingNews : null;
                updateRegistration(2, breakingNewsGet);
                // safeUnbox turns a null Boolean, from a missing field or an unset value, into
                // false.
                breakingNews = ViewDataBinding.safeUnbox(breakingNewsGet != null ? (Boolean) breakingNewsGet.get() : null);
            }
            // These members are plain fields, not observables, so they are reread only on a new
            // view model or a full rebind; a later change to them is not picked up until one of
            // those happens.
            if ((dirtyFlags & 6144L) != 0 && viewModel != null) {
                onNotificationsToggled = viewModel.onSettingsSaved;
                sectionsButtonClick = viewModel.onSkipClickListener;
                hasPrivacyPolicy = viewModel.hasPrivacyPolicy;
                versionLine = viewModel.statusText;
                isNewsAvailable = viewModel.isNewsAvailable;
                state = viewModel.onboardingState;
                locationsButtonClick = viewModel.onNotNowClickListener;
                privacyPolicyButtonClick = viewModel.onActionClickListener;
                descriptionText = viewModel.descriptionText;
            }
            if ((dirtyFlags & 6152L) != 0) {
                ObservableField<String> selectedTopicsLabelGet = viewModel != null ? viewModel.selectedTopicsLabel : null;
                updateRegistration(3, selectedTopicsLabelGet);
                if (selectedTopicsLabelGet != null) {
                    selectedTopicsLabel = selectedTopicsLabelGet.get();
                }
            }
            if ((dirtyFlags & 6160L) != 0) {
                ObservableField<String> toggleDescriptionGet = viewModel != null ? viewModel.titleText : null;
                updateRegistration(4, toggleDescriptionGet);
                if (toggleDescriptionGet != null) {
                    toggleDescription = toggleDescriptionGet.get();
                }
            }
            if ((dirtyFlags & 6176L) != 0) {
                ObservableBoolean hasSelectedTopicsField = viewModel != null ? viewModel.hasSelectedTopics : null;
                updateRegistration(5, hasSelectedTopicsField);
                if (hasSelectedTopicsField != null) {
                    hasSelectedTopics = hasSelectedTopicsField.get();
                }
            }
            if ((dirtyFlags & 6208L) != 0) {
                ObservableBoolean showsMyNewsCardGet = viewModel != null ? viewModel.showsMyNewsCard : null;
                updateRegistration(6, showsMyNewsCardGet);
                if (showsMyNewsCardGet != null) {
                    showsMyNewsCard = showsMyNewsCardGet.get();
                }
            }
            if ((dirtyFlags & 6272L) != 0) {
                ObservableField<String> followedTopicsTextGet = viewModel != null ? viewModel.followedTopicsText : null;
                updateRegistration(7, followedTopicsTextGet);
                if (followedTopicsTextGet != null) {
                    followedTopicsText = followedTopicsTextGet.get();
                }
            }
            if ((dirtyFlags & 6400L) != 0) {
                ObservableField<String> selectedTopicsTextGet = viewModel != null ? viewModel.selectedTopicsText : null;
                updateRegistration(8, selectedTopicsTextGet);
                if (selectedTopicsTextGet != null) {
                    selectedTopicsText = selectedTopicsTextGet.get();
                }
            }
            if ((dirtyFlags & 6656L) != 0) {
                ObservableField<String> followedTopicsLabelGet = viewModel != null ? viewModel.followedTopicsLabel : null;
                updateRegistration(9, followedTopicsLabelGet);
                if (followedTopicsLabelGet != null) {
                    followedTopicsLabel = followedTopicsLabelGet.get();
                }
            }
            if ((dirtyFlags & 7168L) != 0) {
                ObservableField<Theme> selectedTheme = viewModel != null ? viewModel.themeField : null;
                // backgroundColors has no registration of its own, so it is refreshed only
                // together with the theme bit, a new view model or a full rebind.
                themeColors = viewModel != null ? viewModel.backgroundColors : null;
                updateRegistration(10, selectedTheme);
                if (selectedTheme != null) {
                    theme = selectedTheme.get();
                }
            }
        }
        // Content descriptions are set only on API level 4 or later.
        if ((dirtyFlags & 6160L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.notificationsOption.setContentDescription(toggleDescription);
        }
        if ((dirtyFlags & 6148L) != 0) {
            // Sets only the toggle's starting value; user changes reach the view model through the
            // listener set below.
            this.notificationsOption.setInitialToggleValue(breakingNews);
        }
        if ((dirtyFlags & 6144L) != 0) {
            this.notificationsOption.setOnToggleChangeListener(onNotificationsToggled);
            // Both notification views follow isNewsAvailable, while the about label and the
            // privacy option follow hasPrivacyPolicy.
            BindingUtils.setVisible(this.notificationsOption, isNewsAvailable);
            TextViewBindingAdapter.setText(this.versionText, versionLine);
            // Hands the onboarding state to the included binding; its executeBindings at the end
            // of this pass applies it.
            this.includedOnboarding.setState(state);
            this.sectionsOption.setOnActionButtonClickListener(sectionsButtonClick);
            BindingUtils.setVisible(this.notificationsLabel, isNewsAvailable);
            BindingUtils.setVisible(this.aboutLabel, hasPrivacyPolicy);
            BindingUtils.setClickListener(this.privacyPolicyOption, privacyPolicyButtonClick);
            BindingUtils.setVisible(this.privacyPolicyOption, hasPrivacyPolicy);
            this.locationsOption.setOnActionButtonClickListener(locationsButtonClick);
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.privacyPolicyOption.setContentDescription(descriptionText);
            }
        }
        // Nothing is themed before the view model gives a theme.
        if ((dirtyFlags & 7168L) != 0 && theme != null) {
            this.notificationsOption.setOptionTheme(theme);
            BaseTextView.bindTextTheme(this.versionText, theme, null);
            // Only contentLayout gets the extra background colors; the other themed views pass
            // null.
            BindingUtils.applyTheme(this.contentLayout, theme, themeColors);
            BindingUtils.applyTheme(this.myNewsCard, theme, null);
            this.sectionsOption.setOptionTheme(theme);
            BaseTextView.bindTextTheme(this.headerText, theme, null);
            BaseTextView.bindTextTheme(this.notificationsLabel, theme, null);
            BaseTextView.bindTextTheme(this.aboutLabel, theme, null);
            this.privacyPolicyOption.setOptionTheme(theme);
            this.locationsOption.setOptionTheme(theme);
        }
        if ((dirtyFlags & 6208L) != 0) {
            // Shows or hides the whole card that contains the included onboarding layout.
            BindingUtils.setVisible(this.myNewsCard, showsMyNewsCard);
        }
        if ((dirtyFlags & 6146L) != 0) {
            // With a null view model hasSettings stays false, so the rows are hidden.
            BindingUtils.setVisible(this.myNewsRows, hasSettings);
        }
        if ((dirtyFlags & 6656L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.sectionsOption.setContentDescription(followedTopicsLabel);
        }
        if ((dirtyFlags & 6272L) != 0) {
            // The text goes to the subtitle view that subtitleOf returns, not to the option view
            // itself.
            SettingsOptionView.subtitleOf(this.sectionsOption).setText(followedTopicsText);
        }
        if ((dirtyFlags & 6145L) != 0) {
            // With a null view model the value is false, so the sections option is shown as
            // inactive.
            this.sectionsOption.setActive(hasFollowedTopics);
        }
        // This mask is bit 12 alone, so privacyPolicyOption is made active only on a full rebind and
        // never because of a view-model change.
        if ((dirtyFlags & 4096L) != 0) {
            this.privacyPolicyOption.setActive(true);
        }
        if ((dirtyFlags & 6152L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.locationsOption.setContentDescription(selectedTopicsLabel);
        }
        if ((dirtyFlags & 6400L) != 0) {
            SettingsOptionView.subtitleOf(this.locationsOption).setText(selectedTopicsText);
        }
        if ((dirtyFlags & 6176L) != 0) {
            // Same pattern as the sections option, driven by bit 32 (0x20) for hasSelectedTopics.
            this.locationsOption.setActive(hasSelectedTopics);
        }
        // Runs last, after setState above, so the included binding applies the state given in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.includedOnboarding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedOnboarding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4096;
        }
        this.includedOnboarding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHasFollowedTopics((ObservableBoolean) observable, fieldId);
            case 1:
                return onChangeViewModelHasSettings((ObservableBoolean) observable, fieldId);
            case 2:
                return onChangeViewModelBreakingNews((ObservableField) observable, fieldId);
            case 3:
                return onChangeViewModelSelectedTopicsLabel((ObservableField) observable, fieldId);
            case 4:
                return onChangeViewModelToggleDescription((ObservableField) observable, fieldId);
            case 5:
                return onChangeViewModelHasSelectedTopics((ObservableBoolean) observable, fieldId);
            case 6:
                return onChangeViewModelShowsMyNewsCard((ObservableBoolean) observable, fieldId);
            case 7:
                return onChangeViewModelFollowedTopicsText((ObservableField) observable, fieldId);
            case 8:
                return onChangeViewModelSelectedTopicsText((ObservableField) observable, fieldId);
            case 9:
                return onChangeViewModelFollowedTopicsLabel((ObservableField) observable, fieldId);
            case 10:
                return onChangeViewModelTheme((ObservableField) observable, fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 means the whole observable changed; any other property id sets no bit and returns
     * false. The handlers below follow the same pattern, each with its own bit from 1 up to 0x400.
     */
    private boolean onChangeViewModelHasFollowedTopics(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasSettings(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBreakingNews(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedTopicsLabel(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelToggleDescription(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasSelectedTopics(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowsMyNewsCard(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFollowedTopicsText(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelectedTopicsText(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFollowedTopicsLabel(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 (1024) feeds mask 7168, so a theme change reapplies theming to all themed views,
     * but only when the new theme is not null.
     */
    private boolean onChangeViewModelTheme(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedOnboarding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((SettingsViewModel) variable);
            return variableSet;
        }
        return false;
    }
}

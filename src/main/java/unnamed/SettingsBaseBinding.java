package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.feature_settings.ui.SettingsOptionView;

/**
 * The binding of the settings screen (fragment_settings): its rows, labels and view model.
 */
public abstract class SettingsBaseBinding extends ViewDataBinding {
    /** The notification toggle. */
    public final SettingsOptionView notificationsOption;
    /** The version line. */
    public final BaseTextView versionText;
    /** The chosen sections. */
    public final SettingsOptionView sectionsOption;
    /** The My News heading. */
    public final BaseTextView headerText;
    /** The notifications heading. */
    public final BaseTextView notificationsLabel;
    /** The heading above the privacy policy. */
    public final BaseTextView aboutLabel;
    /** The privacy policy. */
    public final SettingsOptionView privacyPolicyOption;
    /** The chosen locations. */
    public final SettingsOptionView locationsOption;

    public SettingsViewModel viewModel;

    protected SettingsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SettingsOptionView notificationsOption,
            BaseTextView versionText, SettingsOptionView sectionsOption, BaseTextView headerText, BaseTextView notificationsLabel, BaseTextView aboutLabel,
            SettingsOptionView privacyPolicyOption, SettingsOptionView locationsOption) {
        super(bindingComponent, root, localFieldCount);
        this.notificationsOption = notificationsOption;
        this.versionText = versionText;
        this.sectionsOption = sectionsOption;
        this.headerText = headerText;
        this.notificationsLabel = notificationsLabel;
        this.aboutLabel = aboutLabel;
        this.privacyPolicyOption = privacyPolicyOption;
        this.locationsOption = locationsOption;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);
}

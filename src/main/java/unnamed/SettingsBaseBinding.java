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
    public final SettingsOptionView locationOption;
    /** The version line. */
    public final BaseTextView messageText;
    /** The chosen sections. */
    public final SettingsOptionView skipOption;
    /** The My News heading. */
    public final BaseTextView headerText;
    /** The notifications heading. */
    public final BaseTextView locationLabel;
    /** The heading above the privacy policy. */
    public final BaseTextView settingsLabel;
    /** The privacy policy. */
    public final SettingsOptionView settingsOption;
    /** The chosen locations. */
    public final SettingsOptionView notNowOption;

    public SettingsViewModel viewModel;

    protected SettingsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SettingsOptionView locationOption,
            BaseTextView messageText, SettingsOptionView skipOption, BaseTextView headerText, BaseTextView locationLabel, BaseTextView settingsLabel,
            SettingsOptionView settingsOption, SettingsOptionView notNowOption) {
        super(bindingComponent, root, localFieldCount);
        this.locationOption = locationOption;
        this.messageText = messageText;
        this.skipOption = skipOption;
        this.headerText = headerText;
        this.locationLabel = locationLabel;
        this.settingsLabel = settingsLabel;
        this.settingsOption = settingsOption;
        this.notNowOption = notNowOption;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);
}

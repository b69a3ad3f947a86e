package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment

/**
 * The settings screen, bound by SettingsOnboardingBinding; it loads the settings when it opens.
 */
class SettingsFragment : BaseFragment() {
    lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(SettingsViewModel::class.java)
        viewModel.reloadSettings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SettingsOnboardingBinding>(inflater, R.layout.fragment_settings, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }
}

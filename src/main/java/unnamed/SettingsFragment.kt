/*
 * Builds the settings screen in two stages. onCreate gets the view model through
 * KoinViewModelFactory and starts the load, so the load starts when the fragment is created and
 * not each time its view is made. onCreateView wraps the bound layout's root in a SwitcherView and
 * keeps the switcher's state in step with viewState through a property callback. onDestroyView
 * removes that callback so the view model no longer holds the old switcher.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.tv2regionerne.R
import androidx.databinding.Observable
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView

/**
 * The settings screen, bound by SettingsOnboardingBinding; it loads the settings when it opens,
 * and a failed load shows the error with its retry in place of the screen.
 */
class SettingsFragment : BaseFragment() {
    lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so a fragment recreated after a configuration change gets the
        // same view model, and reloadSettings then loads again.
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(SettingsViewModel::class.java)
        viewModel.reloadSettings()
    }

    private var stateCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SettingsOnboardingBinding>(inflater, R.layout.fragment_settings, container, false)
        binding.setViewModel(viewModel)
        val switcher = SwitcherView(inflater.context, null)
        viewModel.itemBindings.map(ErrorItem::class.java, 6, R.layout.item_page_error)
        switcher.itemBinding = viewModel.itemBindings
        switcher.errorViewModel = ErrorItem(viewModel)
        switcher.contentView = binding.root
        // The callback only fires on later changes, so the current state is copied once here.
        switcher.state = viewModel.viewState.get()
        stateCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                switcher.state = viewModel.viewState.get()
            }
        }.also(viewModel.viewState::addOnPropertyChangedCallback)
        return switcher
    }

    override fun onDestroyView() {
        stateCallback?.let(viewModel.viewState::removeOnPropertyChangedCallback)
        super.onDestroyView()
    }
}

/*
 * Hosts a module page. The view model comes from a factory and observes the fragment's lifecycle,
 * and the layout is inflated with data binding and handed that view model. View model messages
 * appear as snackbars while the view exists. The page URL is read from the arguments and loaded
 * only when the view model has none yet, so a view model that survives recreation keeps its page
 * without loading it again.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * A module page (argument arg_page_url), bound by FragmentModulePageBinding; the view model's
 * messages show as snackbars.
 */
class ModulePageFragment : BaseFragment() {
    lateinit var viewModel: ModulePageViewModel
    private val messages = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(ModulePageViewModel::class.java)
        lifecycle.addObserver(viewModel)
        if (viewModel.url.isEmpty()) {
            // A missing argument leaves the URL empty, so the next onCreate enters this block and
            // tries again.
            viewModel.url = requireArguments().getString(ARG_PAGE_URL, "")
            // The first load shows the loading panel.
            viewModel.setState(State.LOADING)
            viewModel.loadModulePage()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentModulePageBinding>(inflater, R.layout.fragment_module_page, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subscribed once per view and cleared in onDestroyView, so a recreated view does not
        // stack a second snackbar subscription.
        messages.add(viewModel.events.ofType(BaseViewModel.Message::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { message ->
            val snackbar = Snackbar.make(view, message.text(), Snackbar.LENGTH_LONG)
            message.action?.let { action -> snackbar.setAction(action.label) { action.run() } }
            snackbar.show()
        })
        viewModel.onBind()
    }

    override fun onDestroyView() {
        messages.clear()
        super.onDestroyView()
    }

    companion object {
        const val ARG_PAGE_URL = "arg_page_url"
    }
}

package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment
import dk.tallazo.tv2regionerne.core_ui.base.State
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

/**
 * A TV details page (argument page_path), bound by FragmentTvDetailsPageBinding; its view model
 * loads the page of the kind that the Koin name gives.
 */
abstract class TvDetailsPageFragment(private val kind: String) : BaseFragment() {
    lateinit var viewModel: TvDetailsPageViewModel
    var binding: FragmentTvDetailsPageBinding? = null

    private val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalContext.get().get(modelClass.kotlin, named(kind))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(TvDetailsPageViewModel::class.java)
        if (!viewModel.isLoading) {
            // A new view model: the first load shows the loading panel.
            viewModel.setState(State.LOADING)
            viewModel.loadPage(requireArguments().getString(ARG_PAGE_PATH, ""))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentTvDetailsPageBinding>(inflater, R.layout.fragment_tv_details_page, container, false)
        binding.setViewModel(viewModel)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.pageTitle.observe(viewLifecycleOwner) { binding?.toolbar?.title = it }
        viewModel.titleColor.observe(viewLifecycleOwner) { binding?.toolbar?.setBackgroundColor(it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_PAGE_PATH = "page_path"
        const val TV_SERIES = "tvSeries"
        const val NEWS_BROADCAST = "newsBroadcast"
    }
}

/**
 * A TV series page: its seasons are the tabs.
 */
class TvSeriesFragment : TvDetailsPageFragment(TV_SERIES)

/**
 * A news broadcast page: its pages are the tabs.
 */
class NewsBroadcastFragment : TvDetailsPageFragment(NEWS_BROADCAST)

/*
 * Shows the series list. onCreate gets the fragment-scoped SeriesListViewModel. While its url is
 * empty, onCreate sets it from page_url and loads the series. onCreateView binds
 * fragment_series_list to that view model.
 */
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
 * The series list A–Z (argument page_url), bound by FragmentSeriesListBinding.
 */
class SeriesListFragment : BaseFragment() {
    lateinit var viewModel: SeriesListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(SeriesListViewModel::class.java)
        // A kept view model already has its url after recreation, so the list is not fetched
        // again. A missing argument leaves the url empty.
        if (viewModel.url.isEmpty()) {
            viewModel.url = requireArguments().getString(ARG_PAGE_URL, "")
            viewModel.loadSeries()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentSeriesListBinding>(inflater, R.layout.fragment_series_list, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    companion object {
        const val ARG_PAGE_URL = "page_url"
    }
}

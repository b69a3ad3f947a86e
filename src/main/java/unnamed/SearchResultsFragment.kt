/*
 * Shows one search's results. onCreate obtains the fragment-scoped ResultsViewModel. While its
 * query is still empty, onCreate copies arg_query into it and starts search. onCreateView binds
 * fragment_search_results to that model. newInstance creates the fragment with its query argument.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment

/**
 * The results of a search (argument arg_query), bound by SearchResultsFragmentBinding.
 */
class SearchResultsFragment : BaseFragment() {
    lateinit var viewModel: ResultsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(ResultsViewModel::class.java)
        // An empty query marks a fresh view model. After a recreation, the kept model still holds
        // its query, so the search is not repeated.
        if (viewModel.query.isEmpty()) {
            // With no arg_query, the query stays empty.
            viewModel.query = requireArguments().getString(ARG_QUERY, "")
            viewModel.search()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SearchResultsFragmentBinding>(inflater, R.layout.fragment_search_results, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    companion object {
        const val ARG_QUERY = "arg_query"

        fun newInstance(query: String) = SearchResultsFragment().apply { arguments = bundleOf(ARG_QUERY to query) }
    }
}

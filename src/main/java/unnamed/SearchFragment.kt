/*
 * Shows the search screen. onCreate takes a fragment-scoped view model, onCreateView hands it to
 * the fragment_search_history binding, and onViewCreated subscribes to its events on the main
 * thread. A SearchRequest writes its query into the search bar and swaps in a results fragment;
 * Leave pops the parent's back stack. The view model must exist before onCreateView, and the
 * binding before the first event.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The search screen, bound by SearchFragmentBinding (fragment_search_history): the previous
 * queries, and the results of a query searched over them (SearchResultsFragment); the action text
 * leaves search.
 */
class SearchFragment : BaseFragment() {
    lateinit var viewModel: ViewModelState
    lateinit var binding: SearchFragmentBinding
    private val events = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model is returned after a configuration
        // change.
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(ViewModelState::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_history, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        events.add(viewModel.events.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is ViewModelState.SearchRequest -> showResults(event.query)
                ViewModelState.Leave -> parentFragmentManager.popBackStack()
            }
        })
    }

    private fun showResults(query: String) {
        binding.searchBar.setText(query)
        // Replacing, not adding, keeps a single results fragment in search_results however many
        // queries are searched.
        childFragmentManager.beginTransaction().replace(R.id.search_results, SearchResultsFragment.newInstance(query)).commit()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so onViewCreated can add a fresh
        // subscription when the view is recreated from the back stack.
        events.clear()
        super.onDestroyView()
    }
}

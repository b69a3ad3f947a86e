package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.BaseFragment
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView
import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * A module page (argument arg_page_url): its header and rows in a list that pulls to refresh and
 * pages at its end, in a switcher that shows the loading, error and onboarding panels.
 */
class ModulePageFragment : BaseFragment() {
    lateinit var viewModel: ModulePageViewModel
    private val bound = mutableListOf<Pair<Observable, Observable.OnPropertyChangedCallback>>()
    private val messages = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, KoinViewModelFactory).get(ModulePageViewModel::class.java)
        lifecycle.addObserver(viewModel)
        if (viewModel.url.isEmpty()) {
            viewModel.url = requireArguments().getString(ARG_PAGE_URL, "")
            // The first load shows the loading panel.
            viewModel.setState(State.LOADING)
            viewModel.loadModulePage()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_module_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = viewModel
        val switcher = view as SwitcherView
        val refresh = ViewCompat.requireViewById<SwipeRefreshLayout>(view, R.id.page_refresh)
        val list = ViewCompat.requireViewById<RecyclerView>(view, R.id.page_list)
        switcher.removeView(refresh)
        switcher.contentView = refresh
        vm.itemBindings.map(ProgressState::class.java, 6, R.layout.item_page_loading)
            .map(ErrorItem::class.java, 6, R.layout.item_page_error)
        switcher.itemBinding = vm.itemBindings
        switcher.loadViewModel = ProgressState.PAGE
        switcher.errorViewModel = ErrorItem(vm)
        refresh.setOnRefreshListener(vm.onRefreshListener)
        val adapter = BindingRecyclerViewAdapter<ListItem>()
        adapter.itemBinding = ItemBinding.of(vm.itemBinding)
        list.adapter = adapter
        vm.onRecyclerAttached(list)
        list.addOnScrollListener(vm.scrollListener)
        observe(vm.viewState) { switcher.state = it }
        observe(vm.overlayItem) { switcher.alternateViewModel = it }
        observe(vm.isRefreshing) { refresh.isRefreshing = it == true }
        observe(vm.pageItems) { adapter.setItems(vm.headerItems.get().orEmpty() + it.orEmpty()) }
        messages.add(vm.events.ofType(BaseViewModel.Message::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { message ->
            val snackbar = Snackbar.make(view, message.text(), Snackbar.LENGTH_LONG)
            message.action?.let { action -> snackbar.setAction(action.label) { action.run() } }
            snackbar.show()
        })
        vm.onBind()
    }

    private fun <T> observe(field: ObservableField<T>, apply: (T?) -> Unit) {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) = apply(field.get())
        }
        field.addOnPropertyChangedCallback(callback)
        bound += field to callback
        apply(field.get())
    }

    override fun onDestroyView() {
        bound.forEach { (field, callback) -> field.removeOnPropertyChangedCallback(callback) }
        bound.clear()
        messages.clear()
        super.onDestroyView()
    }

    companion object {
        const val ARG_PAGE_URL = "arg_page_url"
    }
}

package unnamed

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.feature_search.data.storage.SearchStorage
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * The search screen: the previous queries under their header, or the message when there are none;
 * a query searched, typed or tapped, is stored and its results asked for (SearchRequest); the
 * action text leaves search (Leave).
 */
class ViewModelState(private val storage: SearchStorage) : BaseViewModel() {
    @JvmField
    val theme: ObservableField<Theme> = ThemeManager.currentTheme

    @JvmField
    val backgroundColors = ThemeColorPair(AppResources.color(R.color.system_light_background), AppResources.color(R.color.system_dark_background))

    @JvmField
    val textColors = ThemeColorPair(AppResources.color(R.color.system_light_text_brand_primary), AppResources.color(R.color.system_dark_text_brand_primary))

    @JvmField
    val items = ObservableField<List<SearchItem>>(listOf())

    @JvmField
    val itemBinding = OnItemBind<SearchItem> { itemBinding, _, item ->
        itemBinding.set(6, if (item is SearchItem.Query) R.layout.item_search_history_query else R.layout.item_search_history_header)
    }

    /** Whether the message that there are no previous queries shows. */
    @JvmField
    val isVisible = ObservableBoolean(false)

    @JvmField
    val onSearchRequested: (String) -> Unit = { query ->
        storage.savePreviousSearch(query)
        loadPreviousSearches()
        events.onNext(SearchRequest(query))
    }

    @JvmField
    val cancelClickListener = View.OnClickListener { events.onNext(Leave) }

    init {
        loadPreviousSearches()
    }

    fun loadPreviousSearches() {
        val queries = storage.loadPreviousSearch().queries
        items.set(if (queries.isEmpty()) listOf() else listOf(SearchItem.Header) + queries.map { SearchItem.Query(it, onSearchRequested) })
        isVisible.set(queries.isEmpty())
    }

    /** Shows the results of query. */
    class SearchRequest(val query: String)

    /** Leaves search. */
    object Leave
}

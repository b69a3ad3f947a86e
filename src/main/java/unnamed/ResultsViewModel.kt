package unnamed

import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.R
import dk.tallazo.tv2regionerne.core_ui.base.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.time.format.DateTimeFormatter
import java.util.Locale
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import timber.log.Timber

/**
 * The results of a search for query: the header and a row for each result of a known type; none
 * shows the panel for no results (ALTERNATE), a failed search the error, whose retry searches
 * again.
 */
class ResultsViewModel(private val api: SearchApi) : BaseViewModel() {
    var query = ""

    val items = ObservableField<List<ItemViewModel>>(listOf())

    val itemBinding: OnItemBindClass<ItemViewModel> = OnItemBindClass<ItemViewModel>()
        .map(ResultsHeader::class.java, 6, R.layout.item_search_results_header)
        .map(ListItemModel::class.java, 6, R.layout.item_video_search_cell)

    fun search() {
        val rows = api.search(query)
            .map { dto -> ResultsPage(dto.results.mapNotNull { it.toDomain() }) }
            .map { rowsOf(it) }
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(
            withErrorHandling(rows, { search() }, true, false).subscribeBy(
                { error -> Timber.e(error, "query: %s", query) },
                { rows ->
                    if (rows.isEmpty()) {
                        overlayItem.set(NoResults)
                        setState(State.ALTERNATE)
                    } else {
                        items.set(listOf(ResultsHeader) + rows)
                        setState(State.CONTENT)
                    }
                })
        )
    }

    /**
     * The rows as DispatchCallback kind 24 maps the results: an episode's subtitle, a news
     * broadcast's date in the pattern of search_result_date_pattern, or no subtitle without a date.
     */
    private fun rowsOf(page: ResultsPage): List<ListItemModel> = page.results.map { result ->
        when (result) {
            is SearchResult.Episode -> ListItemModel(ListItemData(result.title, result.subtitle, result.imageUrl, result.duration, result.action))
            is SearchResult.NewsBroadcast -> {
                val dateText = result.date?.format(DateTimeFormatter.ofPattern(AppResources.string(R.string.search_result_date_pattern), Locale("da", "DK")))
                ListItemModel(ListItemData(result.title, dateText, result.imageUrl, result.duration, result.action))
            }
        }
    }

    /** The header over the results. */
    object ResultsHeader : ItemViewModel

    /** The panel for a search without results. */
    object NoResults : ItemViewModel
}

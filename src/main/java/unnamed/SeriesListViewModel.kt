package unnamed

import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.core_ui.views.AlphabetIndexView
import dk.tallazo.tv2regionerne.feature_series_list.data.dtos.SkimmedSeriesEntity
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * The series list (url): every series as a grid item with its image and title, whose tap opens
 * the series, and the first letter of each item's title for the A–Z strip. A failed load shows
 * the error, whose retry loads the list again.
 */
class SeriesListViewModel(private val api: SeriesListApi) : BaseViewModel() {
    var url = ""

    val items = ObservableField<List<SeriesGridItem>>(listOf())

    val letterPositions = ObservableField<List<AlphabetIndexView.LetterPosition>>(listOf())

    fun loadSeries() {
        val list = api.fetchSeriesList(url)
            .map { series -> series.map { SeriesGridItem(it.toGridItem()) } }
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(
            withErrorHandling(list, { loadSeries() }, true, false).subscribeBy(
                { error -> Timber.e(error, "url: %s", url) },
                { items ->
                    this.items.set(items)
                    letterPositions.set(items.mapIndexed { index, item -> AlphabetIndexView.LetterPosition(item.item.title.first().uppercaseChar(), index) })
                    setState(State.CONTENT)
                })
        )
    }

    /**
     * As DispatchCallback kind 25 maps a series: a missing image URL becomes an empty one, and the
     * tap opens the series.
     */
    private fun SkimmedSeriesEntity.toGridItem() =
        ModuleBody.VerticalMediaGrid.VerticalMediaGridItem(Media.Image(imageUrl ?: "", null), title, Action.TvSeries(url = seriesUrl))
}

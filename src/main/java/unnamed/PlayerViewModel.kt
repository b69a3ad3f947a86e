package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.core_ui.base.State
import dk.tallazo.tv2regionerne.feature_media.ui.views.MediaView
import dk.tallazo.tv2regionerne.feature_player_page.data.dtos.PlayerPageDto
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme
import io.reactivex.rxkotlin.subscribeBy
import me.tatarka.bindingcollectionadapter2.OnItemBind
import timber.log.Timber

/**
 * A player page: its video, played inline on playback, and its rows (the metadata, then the
 * sections as a module page lays them out). state is LOADING while the page loads, then CONTENT,
 * or ERROR with a retry that loads it again.
 */
class PlayerViewModel(private val component: PlayerPageComponent) : BaseViewModel(), ScreenModel {
    val state: ObservableField<State> get() = viewState

    val playback = CastPlaybackViewModel()

    val media = ObservableField<MediaView.MediaViewModel>()

    val items = ObservableField<List<ListItem>>(listOf())

    val isPipMode = ObservableBoolean(false)

    val itemBinding: OnItemBind<ListItem> = ListItemBinder.INSTANCE

    // The page is dark blue, so its rows are drawn in the dark theme.
    private val registry = ItemRegistry(ObservableField(Theme.DARK))

    var url = ""

    fun loadPage(url: String) {
        this.url = url
        addDisposable(
            withErrorHandling(component.loadPage(url), { loadPage(url) }, true, false)
                .subscribeBy({ Timber.e(it, "url: %s", url) }, { show(it) })
        )
    }

    private fun show(page: PlayerPageDto) {
        // A page opened in place plays its own video: the previous one gives its player back.
        playback.release(null)
        playback.titleProvider = { page.title }
        playback.posterImageUrl = page.posterImageUrl
        playback.isVideoLive = page.isLive ?: false
        playback.setMedia(
            VideoMedia(page.videoUrl, page.videoId, page.series?.id),
            autoPlay = true,
            startPosition = (page.playFrom ?: 0) * 1000L
        )
        media.set(MediaView.MediaViewModel(page.posterImageUrl, playback))
        items.get()?.forEach { it.dispose() }
        registry.registeredItems.clear()
        items.set(listOf<ListItem>(PlayerMetadataItem(page)) + registry.setValue(page.sectionList?.unwrap()?.sections ?: listOf()))
        setState(State.CONTENT)
    }

    override fun onCleared() {
        items.get()?.forEach { it.dispose() }
        playback.release(null)
        super.onCleared()
    }
}

package unnamed

import androidx.databinding.ObservableField
import dk.tallazo.tv2regionerne.core_ui.base.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import me.tatarka.bindingcollectionadapter2.OnItemBind
import timber.log.Timber

/**
 * An article page (path): loads its blocks for the display's width and shows them top to bottom;
 * a failed load shows the error, whose retry loads the page again.
 */
class ArticleViewModel(private val api: ArticlePageApi) : BaseViewModel() {
    var path = ""

    val items = ObservableField<List<ContentItem>>(listOf())

    val itemBinding: OnItemBind<ContentItem> = ContentItemBinder.INSTANCE

    fun loadArticle() {
        val page = api.fetchArticlePage(path, DisplayInfo.current().width(), PADDING_DP.dp)
            .map { articleItemsOf(it.content.map { block -> block.toDomain() }) }
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(
            withErrorHandling(page, { loadArticle() }, true, false).subscribeBy(
                { error -> Timber.e(error, "path: %s", path) },
                { items ->
                    this.items.set(items)
                    setState(State.CONTENT)
                })
        )
    }

    private companion object {
        /** The page's padding at each side, which the server lays the blocks out within. */
        const val PADDING_DP = 16
    }
}

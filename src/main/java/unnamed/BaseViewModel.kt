package unnamed

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import dk.tallazo.tv2regionerne.core_ui.base.State
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * A screen's view model: what the screen shows, the error it shows, and subscriptions that end
 * with it.
 */
open class BaseViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()
    val viewState = ObservableField(State.CONTENT)
    val errorState = ObservableField<ErrorState>()

    /**
     * What the view model asks its screen to do.
     */
    val events: PublishSubject<Any> = PublishSubject.create()

    /** Whether the screen is a part of another one rather than a page of its own. */
    var isEmbedded = false

    /** The layouts of the view models that the screen's panels show. */
    val itemBindings = OnItemBindClass<ItemViewModel>()

    /** What the screen shows in place of its content in the ALTERNATE state. */
    val overlayItem = ObservableField<ItemViewModel?>()

    fun setState(state: State) = viewState.set(state)

    /**
     * Shows LOADING while source runs, when asked, and an error with a retry that runs onRetry when
     * it fails, unless the content is to be kept.
     */
    fun <T : Any> withErrorHandling(source: Single<T>, onRetry: (View) -> Unit, showLoading: Boolean, keepContent: Boolean): Single<T> =
        source.doOnSubscribe { if (showLoading) setState(State.LOADING) }
            .doOnError { if (!keepContent) showError(ErrorState.Builder(it).onRetryClick(onRetry).build()) }

    fun showMessage(message: Message) = events.onNext(message)

    fun showError(error: ErrorState) {
        errorState.set(error)
        setState(State.ERROR)
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() = compositeDisposable.dispose()

    /**
     * An error to show, with what its retry button does.
     */
    class ErrorState(val throwable: Throwable, private val retry: (() -> Unit)?, val retryClick: View.OnClickListener? = null) {
        fun retry() = retry?.invoke()

        class Builder(private val throwable: Throwable) {
            private var retry: (() -> Unit)? = null
            private var retryClick: View.OnClickListener? = null

            fun onRetry(retry: () -> Unit) = apply { this.retry = retry }

            fun onRetryClick(retry: (View) -> Unit) = apply { retryClick = View.OnClickListener(retry) }

            fun build() = ErrorState(throwable, retry, retryClick)
        }
    }

    /**
     * A short message for the screen to show, with an optional action.
     */
    class Message(val text: () -> String, val action: Action?) {
        interface Action {
            val label: String

            fun run()
        }

        class Builder(private val text: () -> String) {
            var action: Action? = null

            fun build() = Message(text, action)
        }
    }
}

package unnamed

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import dk.tallazo.tv2regionerne.core_ui.base.State
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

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

    fun setState(state: State) = viewState.set(state)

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
    class ErrorState(val throwable: Throwable, private val retry: (() -> Unit)?) {
        fun retry() = retry?.invoke()

        class Builder(private val throwable: Throwable) {
            private var retry: (() -> Unit)? = null

            fun onRetry(retry: () -> Unit) = apply { this.retry = retry }

            fun build() = ErrorState(throwable, retry)
        }
    }
}

/*
 * RxJava operator that passes upstream items and completion through unchanged. On an error, it
 * instead emits one value computed from that error and then completes. subscribeActual wraps each
 * downstream observer in a ReturnOnErrorSubscriber, which hands itself to downstream so that
 * disposal reaches upstream.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.AbstractObservableWithUpstream;

public final class OnErrorReturnOperator<T> extends AbstractObservableWithUpstream<T, T> {
    public final Function<? super Throwable, ? extends T> fallback;

    public OnErrorReturnOperator(ObservableSource<T> source, Function<? super Throwable, ? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ReturnOnErrorSubscriber<>(observer, this.fallback));
    }

    public static final class ReturnOnErrorSubscriber<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final Function<? super Throwable, ? extends T> fallbackFunction;
        public Disposable upstream;

        public ReturnOnErrorSubscriber(Observer<? super T> observer, Function<? super Throwable, ? extends T> function) {
            this.downstream = observer;
            this.fallbackFunction = function;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Downstream receives this wrapper, so disposing it reaches upstream through dispose().
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable error) {
            Object apply;
            try {
                apply = this.fallbackFunction.apply(error);
            } catch (Throwable fallbackError) {
                // Fatal errors are rethrown. Any other fallback failure is reported together with
                // the original error.
                Exceptions.throwIfFatal(fallbackError);
                this.downstream.onError(new CompositeException(error, fallbackError));
                return;
            }
            // Rx forbids null items, so a null fallback becomes an error, with the original error
            // as its cause.
            if (apply == null) {
                NullPointerException nullPointerException = new NullPointerException("The supplied value is null");
                nullPointerException.initCause(error);
                this.downstream.onError(nullPointerException);
                return;
            }
            // For example, a fallback that maps any error to 0 gives downstream onNext(0) and then
            // onComplete, never onError.
            this.downstream.onNext((T) apply);
            this.downstream.onComplete();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void dispose() {
            // This relies on onSubscribe having already stored upstream.
            this.upstream.dispose();
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }
    }
}

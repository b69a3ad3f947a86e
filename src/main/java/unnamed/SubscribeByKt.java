/*
 * Bridges Kotlin function callbacks to RxJava subscriptions. Each callback is wrapped in
 * ConsumerWrapper or ActionWrapper, unless it is one of the shared no-op defaults, in which case
 * the matching RxJava Functions constant is passed instead. Defaults are recognised by reference
 * equality with the three static fields, so a caller's own empty lambda still gets wrapped.
 * Because the default error callback maps to ON_ERROR_MISSING, an error with no handler supplied
 * goes to RxJava's global error handling rather than being silently dropped.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeByKt {

    public static final Function1<Object, Unit> defaultOnNext = OnNextNoop.INSTANCE;
    public static final Function1<Throwable, Unit> defaultOnError = OnErrorNoop.INSTANCE;
    public static final Function0<Unit> defaultOnComplete = OnCompleteNoop.INSTANCE;

    /**
     * The Single's success value goes to onNext. The returned observer is the Disposable, so
     * disposing it cancels the subscription. Because subscribe runs before returning, a
     * synchronous Single may already have called back.
     */
    public static final <T> Disposable subscribeBy(Single<T> single, Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onNext) {
        Intrinsics.checkNotNullParameter(single, "$this$subscribeBy");
        Consumer consumer = onNext == defaultOnNext ? Functions.EMPTY_CONSUMER : new ConsumerWrapper(onNext);
        Consumer consumer2 = onError == defaultOnError ? Functions.ON_ERROR_MISSING : new ConsumerWrapper(onError);
        ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(consumer, consumer2);
        single.subscribe(consumerSingleObserver);
        return consumerSingleObserver;
    }

    /**
     * The mask bits fill in defaults: 1 replaces onError, 2 replaces onComplete and 4 replaces
     * onNext. Mask 5, for example, keeps only the caller's onComplete; with mask 0, all three
     * arguments must be non-null.
     */
    public static Disposable subscribeByWithDefaults(Observable observable, Function1 onError, Function0 onComplete, Function1 onNext, int mask) {
        if ((mask & 1) != 0) {
            onError = defaultOnError;
        }

        Function0<Unit> onCompleteFn;
        if ((mask & 2) != 0) {
            onCompleteFn = defaultOnComplete;
        } else {
            onCompleteFn = onComplete;
        }

        if ((mask & 4) != 0) {
            onNext = defaultOnNext;
        }

        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onCompleteFn, "onComplete");
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        // The fourth argument is the onSubscribe consumer, which is left empty, and the Disposable
        // comes straight from Observable.subscribe.
        return observable.subscribe(onNext == defaultOnNext ? Functions.EMPTY_CONSUMER : new ConsumerWrapper(onNext), onError == defaultOnError ? Functions.ON_ERROR_MISSING : new ConsumerWrapper(onError), onCompleteFn == defaultOnComplete ? Functions.EMPTY_ACTION : new ActionWrapper(onCompleteFn), Functions.EMPTY_CONSUMER);
    }
}

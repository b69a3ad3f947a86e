/*
 * Wraps a downstream Observer so that signals arriving from several threads reach it one at a
 * time. The thread that finds emitting false delivers directly, outside the lock, while threads
 * arriving during delivery append their signal to queue instead. After each direct onNext, the
 * emitting thread drains queue in a loop until it finds it empty or meets a terminal signal. The
 * done flag, set when an error is queued or a terminal signal is delivered directly, turns later
 * signals into no-ops, and late errors go to RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Serializes access to the onNext, onError and onComplete methods of another observer.
 * @param <T> the value type
 */
public final class SerializedStreamObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;

    /**
     * Set once by onSubscribe; dispose and the null-value path in onNext use it, so onSubscribe
     * must run first.
     */
    public Disposable upstream;

    /**
     * Guarded by this monitor; true while one thread is delivering to downstream.
     */
    public boolean emitting;
    /**
     * Signals waiting for the emitting thread, created lazily; null means nothing is pending.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the checks at the top of each method can skip locking; each check is repeated
     * inside the lock because another thread may set the flag in between.
     */
    public volatile boolean done;

    public SerializedStreamObserver(Observer<? super T> downstream) {
        super();
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate accepts d only when no upstream is stored yet; downstream receives this
        // wrapper, so its dispose reaches the upstream.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so completion is queued for its drain loop; done stays
            // false in this path.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.COMPLETE);
                return;
            }

            // emitting is left true, and done makes every later call return early.
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null value disposes the upstream and becomes an onError carrying a
        // NullPointerException.
        if (t == null) {
            upstream.dispose();
            Throwable ex = new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
            onError(ex);
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(t);
                return;
            }

            // This thread now owns delivery; the value is passed on outside the lock, so
            // downstream code never runs while holding this monitor.
            emitting = true;
        }

        downstream.onNext(t);

        // Drain signals queued while emitting; stop after a terminal signal.
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                // The queue is taken and cleared in one locked step, and emitting is cleared under
                // the same lock that producers check, so no queued signal is left behind.
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            boolean terminated = false;
            // Each chunk holds 4 slots plus a link to the next chunk in slot 4, and a null slot
            // ends the filled part; 6 queued values fill the head chunk with values 1 to 4, and
            // head[4] points to a chunk holding 5 and 6.
            Object[] chunk = q.head;
            drain:
            while (chunk != null) {
                for (int index = 0; index < 4; index++) {
                    Object item = chunk[index];
                    if (item == null) {
                        break;
                    }
                    if (item == NotificationLite.COMPLETE) {
                        downstream.onComplete();
                        terminated = true;
                    } else if (item instanceof NotificationLite.ErrorNotification) {
                        downstream.onError(((NotificationLite.ErrorNotification) item).e);
                        terminated = true;
                    } else if (item instanceof NotificationLite.DisposableNotification) {
                        NotificationLite.DisposableNotification disposableNotification = (NotificationLite.DisposableNotification) item;
                        downstream.onSubscribe(null);
                    } else {
                        downstream.onNext((T) item);
                    }
                    // A terminal signal stops the drain, and the method returns with emitting
                    // still true, so nothing further is delivered.
                    if (terminated) {
                        break drain;
                    }
                }
                chunk = (Object[]) chunk[4];
            }
            if (terminated) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Errors after termination go to the global RxJavaPlugins handler instead of being
        // dropped.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        // The decision is made under the lock but acted on after it, so neither the plugin handler
        // nor downstream runs while holding the monitor.
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // While another thread delivers, done is set at once and the error notification is
                // written into the queue's head chunk for that thread's drain loop.
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    Object error = new NotificationLite.ErrorNotification(t);
                    q.head[0] = error;
                    return;
                }

                done = true;
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }
}

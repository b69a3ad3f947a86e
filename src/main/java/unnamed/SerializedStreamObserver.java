package unnamed;

/**
 * Serializes access to the onNext, onError and onComplete methods of another observer.
 * @param <T> the value type
 */
public final class SerializedStreamObserver<T> implements StreamObserver<T>, StreamHandle {
    public final StreamObserver<? super T> downstream;

    public StreamHandle upstream;

    /**
     * emitting and queue are guarded by this. done is volatile so the early checks outside the
     * lock see a finished stream.
     */
    public boolean emitting;
    public ChunkedQueue<Object> queue;

    public volatile boolean done;

    public SerializedStreamObserver(StreamObserver<? super T> downstream) {
        super();
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(StreamHandle d) {
        // Only the first upstream is kept; validate rejects a second subscription.
        if (HandleChecks.validate(upstream, d)) {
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
            // Another thread is emitting, so completion is queued for that thread to deliver.
            if (emitting) {
                ChunkedQueue<Object> q = queue;
                if (q == null) {
                    // A chunk holds 4 signals, and slot 4 links to the next chunk.
                    q = new ChunkedQueue<Object>(4);
                    queue = q;
                }
                q.add(QueuedSignal.COMPLETE);
                return;
            }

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
        // A null value cancels the upstream and is turned into an error.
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
                ChunkedQueue<Object> q = queue;
                if (q == null) {
                    q = new ChunkedQueue<Object>(4);
                    queue = q;
                }
                q.add(t);
                return;
            }

            emitting = true;
        }

        // Delivered outside the lock, so signals that arrive meanwhile are queued instead of
        // running concurrently.
        downstream.onNext(t);

        // Drain signals queued while emitting; stop after a terminal signal.
        for (; ; ) {
            ChunkedQueue<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // Delivery stops at the first complete or error; signals queued after it are dropped.
            boolean terminated = false;
            Object[] chunk = q.head;
            drain:
            while (chunk != null) {
                for (int index = 0; index < 4; index++) {
                    Object item = chunk[index];
                    if (item == null) {
                        break;
                    }
                    if (item == QueuedSignal.COMPLETE) {
                        downstream.onComplete();
                        terminated = true;
                    } else if (item instanceof QueuedSignal.ErrorSignal) {
                        downstream.onError(((QueuedSignal.ErrorSignal) item).error);
                        terminated = true;
                    } else if (item instanceof QueuedSignal.HandleSignal) {
                        QueuedSignal.HandleSignal handleSignal = (QueuedSignal.HandleSignal) item;
                        downstream.onSubscribe(null);
                    } else {
                        downstream.onNext((T) item);
                    }
                    if (terminated) {
                        break drain;
                    }
                }
                // Slot 4 of each chunk points to the next chunk, or null at the end.
                chunk = (Object[]) chunk[4];
            }
            if (terminated) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            ErrorReporter.report(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                if (emitting) {
                    // done is set at once, so signals arriving before the queued error is
                    // delivered are ignored.
                    done = true;
                    ChunkedQueue<Object> q = queue;
                    if (q == null) {
                        q = new ChunkedQueue<Object>(4);
                        queue = q;
                    }
                    Object error = new QueuedSignal.ErrorSignal(t);
                    q.head[0] = error;
                    return;
                }

                done = true;
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            ErrorReporter.report(t);
            return;
        }

        downstream.onError(t);
    }
}

package unnamed;

/**
 * Pooled item that on recycle releases itself through its DispatchCallback.
 */
public final class CallbackRunnable extends PooledItem {
    public final ObjectPools.Pool<PooledItem> callback;

    public CallbackRunnable(ObjectPools.Pool<PooledItem> pool) {
        this.callback = pool;
    }

    @Override
    public final void recycle() {
        ((DispatchCallback) callback).release(this);
    }
}

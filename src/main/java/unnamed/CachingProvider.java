package unnamed;

/** Forwards to a delegate provider and keeps listeners while the delegate is still the empty placeholder. */
public class CachingProvider<T> implements ValueProvider<T>, DeferredValue<T> {
  public static final DeferredValue.Listener<Object> EMPTY_LISTENER = DefaultListeners.NONE;
  public volatile ValueProvider<T> delegate;
  public DeferredValue.Listener<T> listener;

  public CachingProvider(DeferredValue.Listener<T> listener, ValueProvider<T> delegate) {
    this.listener = listener;
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  public void addListener(DeferredValue.Listener<T> listener) {
    // Fast path: once the delegate is no longer the placeholder, the listener is told at once
    // without taking the lock.
    ValueProvider<T> current = this.delegate;
    EmptyProvider empty = EmptyProvider.INSTANCE;
    if (current != empty) {
      listener.onAvailable(current);
      return;
    }
    ValueProvider<T> deferred = null;
    synchronized (this) {
      // Read again under the lock, because the delegate may have been replaced since the unlocked
      // check.
      current = this.delegate;
      if (current != empty) {
        deferred = current;
      } else {
        DeferredValue.Listener<T> toNotify = this.listener;
        this.listener = new ChainedListener(toNotify, listener);
      }
    }

    // The listener is called after the lock is released, so its callback never runs while holding
    // this monitor.
    if (deferred != null) {
      listener.onAvailable(deferred);
    }
  }

  @Override
  public T get() {
    return delegate.get();
  }
}

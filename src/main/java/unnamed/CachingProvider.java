/*
 * Wraps a provider so callers can read it through get() or register handlers through
 * whenAvailable. Which path a handler takes depends on whether delegate is still the shared
 * EmptyProvider.INSTANCE placeholder. While it is, handlers pile up in the listener field as a
 * chain. Otherwise the handler is called at once with the current delegate.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/** Forwards to a delegate provider and keeps listeners while the delegate is still the empty placeholder. */
public class CachingProvider<T> implements Provider<T>, Deferred<T> {
  public static final Deferred.DeferredHandler<Object> EMPTY_LISTENER = DefaultListeners.NONE;
  public volatile Provider<T> delegate;
  public Deferred.DeferredHandler<T> listener;

  public CachingProvider(Deferred.DeferredHandler<T> listener, Provider<T> delegate) {
    this.listener = listener;
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  public void whenAvailable(Deferred.DeferredHandler<T> listener) {
    Provider<T> current = this.delegate;
    EmptyProvider empty = EmptyProvider.INSTANCE;
    // This fast path takes no lock, because delegate is volatile and a non-placeholder value read
    // here can go straight to the handler.
    if (current != empty) {
      listener.handle(current);
      return;
    }
    Provider<T> deferred = null;
    synchronized (this) {
      // Re-read under the lock, because the delegate may have been replaced since the unlocked
      // read.
      current = this.delegate;
      if (current != empty) {
        deferred = current;
      } else {
        Deferred.DeferredHandler<T> toNotify = this.listener;
        // Wraps the existing handler and the new one in a ChainedListener, so every handler added
        // during the placeholder period stays reachable from this one field.
        this.listener = new ChainedListener(toNotify, listener);
      }
    }

    // The handler runs after the synchronized block, so it is never called while this object's
    // monitor is held.
    if (deferred != null) {
      listener.handle(deferred);
    }
  }

  @Override
  public T get() {
    return delegate.get();
  }
}

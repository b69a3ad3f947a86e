/*
 * Runnable that, when run, calls dispatchRouteEvent with the stored route and index while holding
 * the dispatcher's lock, so it cannot overlap other code that synchronizes on that lock.
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final RouteDispatcher dispatcher;
    public final androidx.mediarouter.media.g route;
    public final int index;

    public DeferredAction(RouteDispatcher dispatcher, androidx.mediarouter.media.g route, int index) {
        this.dispatcher = dispatcher;
        this.route = route;
        this.index = index;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            dispatcher.dispatchRouteEvent(route, index);
        }
    }
}

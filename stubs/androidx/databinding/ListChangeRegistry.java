// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the
// members this app and its libraries call, doing the real work (see README, stubs/).
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class ListChangeRegistry {
    private final List<ObservableList.OnListChangedCallback> callbacks = new ArrayList<>();

    public synchronized void add(ObservableList.OnListChangedCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public synchronized void remove(ObservableList.OnListChangedCallback callback) {
        callbacks.remove(callback);
    }

    private synchronized List<ObservableList.OnListChangedCallback> copy() {
        return new ArrayList<>(callbacks);
    }

    @SuppressWarnings("unchecked")
    public void notifyChanged(ObservableList list) {
        // Callbacks are called from a snapshot, so one removed during a notification is still
        // called, whereas the library skips it for the rest of that notification.
        for (ObservableList.OnListChangedCallback callback : copy()) callback.onChanged(list);
    }

    @SuppressWarnings("unchecked")
    public void notifyChanged(ObservableList list, int start, int count) {
        for (ObservableList.OnListChangedCallback callback : copy()) callback.onItemRangeChanged(list, start, count);
    }

    @SuppressWarnings("unchecked")
    public void notifyInserted(ObservableList list, int start, int count) {
        for (ObservableList.OnListChangedCallback callback : copy()) callback.onItemRangeInserted(list, start, count);
    }

    @SuppressWarnings("unchecked")
    public void notifyMoved(ObservableList list, int from, int to, int count) {
        for (ObservableList.OnListChangedCallback callback : copy()) callback.onItemRangeMoved(list, from, to, count);
    }

    @SuppressWarnings("unchecked")
    public void notifyRemoved(ObservableList list, int start, int count) {
        for (ObservableList.OnListChangedCallback callback : copy()) callback.onItemRangeRemoved(list, start, count);
    }
}

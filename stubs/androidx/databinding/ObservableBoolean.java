// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the
// members this app and its libraries call, doing the real work (see README, stubs/).
package androidx.databinding;

import java.io.Serializable;

public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the
// members this app and its libraries call, doing the real work (see README, stubs/).
package androidx.databinding.library.baseAdapters;

/**
 * The binding ids of the binding adapters library: only _all, the id of a change of the whole
 * object (as ObservableField.set sends).
 */
public class BR {
    public static final int _all = 0;
}

// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the
// members this app and its libraries call, doing the real work (see README, stubs/).
package androidx.databinding;

/**
 * Hands binding adapters to bindings; the app's adapters are all static, so it holds none.
 */
public interface DataBindingComponent {
}

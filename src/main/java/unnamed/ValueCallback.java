/*
 * Callback that receives one value of type S.
 */
package unnamed;

public interface ValueCallback<S> {
    void onValue(S value);
}

/*
 * Lets a caller rewrite an outgoing network request, or cancel it.
 */
package unnamed;

public interface RequestInterceptor {
    NetworkRequest intercept(NetworkRequest request);

    boolean cancel();
}

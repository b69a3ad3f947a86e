/*
 * Declares an item that exposes a string key and an enabled flag.
 */
package unnamed;

public interface Identifiable {

    String getKey();

    boolean isEnabled();
}

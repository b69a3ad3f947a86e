/*
 * Checked exception with no state of its own, built only through its default constructor.
 */
package unnamed;

public class PlaybackException extends Exception {
}

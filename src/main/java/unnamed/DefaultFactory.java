/*
 * Provides one shared instance of a Factory implementation that declares no methods of its own.
 */
package unnamed;

public final class DefaultFactory implements Factory {
	public static final Factory INSTANCE = new DefaultFactory();
}

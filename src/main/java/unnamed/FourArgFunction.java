/*
 * Marker for a Kotlin function type with four parameters and result R.
 */
package unnamed;

import kotlin.Function;

public interface FourArgFunction<P1, P2, P3, P4, R> extends Function<R> {
}

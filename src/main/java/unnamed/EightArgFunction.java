/*
 * Kotlin Function type with eight parameter types and result type R; it declares no method of its
 * own.
 */
package unnamed;

import kotlin.Function;

public interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends Function<R> {
}

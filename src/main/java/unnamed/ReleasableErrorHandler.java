/*
 * Abstract handler that is both Releasable and a Kotlin one-argument function; subclasses
 * implement handle for a Throwable.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ReleasableErrorHandler implements Releasable, Function1 {

    public abstract void handle(Throwable cause);
}

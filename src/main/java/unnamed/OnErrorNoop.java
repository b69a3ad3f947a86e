/*
 * A shared one-argument function that ignores a Throwable and returns Unit. SubscribeByKt detects
 * its INSTANCE by identity and passes RxJava's missing-error handler instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnErrorNoop extends Lambda implements Function1 {
    public static final OnErrorNoop INSTANCE = new OnErrorNoop();

    @Override
    public Object invoke(Object o) {
        // A null argument fails the Kotlin null check.
        Intrinsics.checkNotNullParameter((Throwable) o, "it");
        return Unit.INSTANCE;
    }

    public OnErrorNoop() {
        super(1);
    }
}

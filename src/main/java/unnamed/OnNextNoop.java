/*
 * A shared one-argument function that ignores its value and returns Unit. SubscribeByKt detects
 * its INSTANCE by identity and substitutes RxJava's empty consumer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnNextNoop extends Lambda implements Function1 {
    public static final OnNextNoop INSTANCE = new OnNextNoop();

    @Override
    public Object invoke(Object it) {
        // A null item fails this check.
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    public OnNextNoop() {
        super(1);
    }
}

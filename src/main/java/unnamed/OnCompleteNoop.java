/*
 * A shared no-argument function that does nothing and returns Unit. SubscribeByKt uses its
 * INSTANCE as the default completion callback and detects it by identity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnCompleteNoop extends Lambda implements Function0 {
    public static final OnCompleteNoop INSTANCE = new OnCompleteNoop();

    public OnCompleteNoop() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}

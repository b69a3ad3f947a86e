/*
 * Callback that accepts a sync result and discards it; the settings view model uses it as the
 * success handler of its one settings sync.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreOnboardingResult extends Lambda implements Function1 {
        public static final IgnoreOnboardingResult INSTANCE = new IgnoreOnboardingResult();

        public IgnoreOnboardingResult() {
            super(1);
        }

        @Override
        public Object invoke(Object result) {
            // The cast throws for a value that is not a SyncResult, and a null fails the check.
            Intrinsics.checkNotNullParameter((SyncResult) result, "it");
            return Unit.INSTANCE;
        }
    }

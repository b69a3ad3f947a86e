/*
 * Stateless one-argument function that casts its argument to an onboarding option and returns its
 * name; the settings view model uses INSTANCE to label each topic when joining them.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtractItemLabel extends Lambda implements Function1 {
        public static final ExtractItemLabel INSTANCE = new ExtractItemLabel();

        public ExtractItemLabel() {
            super(1);
        }

        @Override
        public Object invoke(Object argument) {
            MyNewsOnboardingOption topic = (MyNewsOnboardingOption) argument;
            // A null argument fails here before getName runs.
            Intrinsics.checkNotNullParameter(topic, "it");
            return topic.getName();
        }
    }

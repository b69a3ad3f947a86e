package unnamed;

/**
 * Sync result handler that accepts the result and does nothing with it.
 */
public final class IgnoreOnboardingResult extends mc1 implements dq0 {
        public static final IgnoreOnboardingResult INSTANCE = new IgnoreOnboardingResult();

        public IgnoreOnboardingResult() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            f21.e((SyncResult) obj, "it");
            return wa3.a;
        }
    }

/*
 * A shared duration constant: three minutes in milliseconds, which is 180000.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {

    public static final long THREE_MINUTES_MS = TimeUnit.MINUTES.toMillis(3);
}

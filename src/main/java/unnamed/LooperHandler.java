/*
 * A Handler bound to a given Looper, optionally with a Callback. Both constructors pass straight
 * to Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler(final Looper looper) {
        super(looper);
    }

    public LooperHandler(final Looper looper,
                         final Callback callback) {

        super(looper, callback);
    }
}

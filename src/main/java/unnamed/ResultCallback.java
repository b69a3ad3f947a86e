package unnamed;

import com.google.android.gms.common.api.Result;

public interface ResultCallback {
    /**
     * Receives the Result that an operation reports to this callback.
     */
    void onResult(Result result);
}

/*
 * Generic interface for objects that accept an OnCompleteListener for a given result type.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;

public interface TaskListener<TResult>
{
    void addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener);
}

/*
 * Binder interface whose one method receives a result and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void onResult(com.google.android.gms.common.internal.l response) throws RemoteException;
}

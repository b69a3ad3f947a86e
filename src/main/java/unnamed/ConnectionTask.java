/*
 * Remote call that sends a session id to the cast device service in raw parcels and then completes
 * the task with a null result. The variant, fixed by which constructor is used, chooses the calls.
 * Variant 0 always sends code 12 and then also code 11 when a listener exists; variant 1 sends
 * code 12 only when a listener exists. Both first require client.E to differ from 1, else
 * Preconditions.checkState throws IllegalStateException with the message "Not active connection".
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectionTask implements RemoteCall {
    public final com.google.android.gms.cast.h client;
    public final com.google.android.gms.cast.a.d listener;
    public final String sessionId;
    public final int variant;

    /**
     * The constructors differ only in argument order, and that order alone sets the variant.
     */
    public ConnectionTask(com.google.android.gms.cast.h client, String sessionId, com.google.android.gms.cast.a.d listener) {
        this.variant = 0;
        this.client = client;
        this.sessionId = sessionId;
        this.listener = listener;
    }

    public ConnectionTask(com.google.android.gms.cast.h client, com.google.android.gms.cast.a.d listener, String sessionId) {
        this.variant = 1;
        this.client = client;
        this.listener = listener;
        this.sessionId = sessionId;
    }

    @Override
    public final void accept(Object remoteClient, Object completionSource) throws RemoteException {
        // Both casts expect a CastClient and a TaskSource; any other type throws
        // ClassCastException.
        BaseGmsClient castClient = (CastClient) remoteClient;
        TaskSource taskSource = (TaskSource) completionSource;
        switch (this.variant) {
            case 0: {
                boolean active = false;
                if (this.client.E != 1) {
                    active = true;
                }
                Preconditions.checkState(active, "Not active connection");
                com.google.android.gms.internal.cast.a service = (CastDeviceService) castClient.getService();
                Parcel parcel = service.u();
                parcel.writeString(this.sessionId);
                service.M1(12, parcel);
                if (this.listener != null) {
                    com.google.android.gms.internal.cast.a service2 = (CastDeviceService) castClient.getService();
                    Parcel parcel2 = service2.u();
                    parcel2.writeString(this.sessionId);
                    service2.M1(11, parcel2);
                }
                // The result is set only after every parcel is sent, so a RemoteException from M1
                // leaves the task without a result.
                taskSource.task.setResult(null);
                return;
            }
            default: {
                boolean active = false;
                if (this.client.E != 1) {
                    active = true;
                }
                Preconditions.checkState(active, "Not active connection");
                if (this.listener != null) {
                    com.google.android.gms.internal.cast.a service = (CastDeviceService) castClient.getService();
                    Parcel parcel = service.u();
                    parcel.writeString(this.sessionId);
                    service.M1(12, parcel);
                }
                taskSource.task.setResult(null);
                return;
            }
        }
    }
}

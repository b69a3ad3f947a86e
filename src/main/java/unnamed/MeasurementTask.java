/*
 * A task that, when run through a(), hands its payload to the owner's measurement service. A
 * Bundle built with mode 0 goes to setConditionalUserProperty, and an EventListenerProxy built
 * with mode 1 goes to registerOnMeasurementEventListener.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Objects;

public final class MeasurementTask extends com.google.android.gms.internal.measurement.t {
    /**
     * Each constructor fixes this value together with the payload type, so the cast in a() matches
     * what was stored.
     */
    public final int mode;
    public final MeasurementClient owner;
    public final Object payload;

    public MeasurementTask(MeasurementClient owner, Bundle bundle) {
        super(owner, true);
        this.mode = 0;
        this.owner = owner;
        this.payload = bundle;
    }

    public MeasurementTask(MeasurementClient owner, EventListenerProxy listener) {
        super(owner, true);
        this.mode = 1;
        this.owner = owner;
        this.payload = listener;
    }

    @Override
    public final void a() throws RemoteException {
        switch (this.mode) {
            case 0: {
                Bundle bundle = (Bundle) this.payload;
                com.google.android.gms.internal.measurement.l service = owner.service;
                // If the owner has no service yet, this throws NullPointerException with "null
                // reference" before any call is made.
                Objects.requireNonNull(service, "null reference");
                service.setConditionalUserProperty(bundle, q);
                return;
            }
            // Any mode other than 0 is treated as the listener case.
            default: {
                EventListenerProxy listener = (EventListenerProxy) this.payload;
                com.google.android.gms.internal.measurement.l service = owner.service;
                Objects.requireNonNull(service, "null reference");
                service.registerOnMeasurementEventListener(listener);
                return;
            }
        }
    }
}

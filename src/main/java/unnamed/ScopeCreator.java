package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ej2.r(parcel);
        int i = 0;
        String str = null;
        // Reads field headers until the parcel position reaches end.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch (header & 0xffff) {
                case 1:
                    i = ej2.n(parcel, header);
                    break;
                case 2:
                    str = ej2.e(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped rather than failing.
                    ej2.q(parcel, header);
                    break;
            }
        }
        ej2.i(parcel, end);
        // Fields absent from the parcel leave the int at 0 and the string null.
        return new Scope(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Scope[i];
    }
}

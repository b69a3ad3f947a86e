/*
 * Rebuilds a ParcelableStatus from a safe-parcel by reading a status code from field 1 and a
 * StatusPayload from field 2, skipping other fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableStatusCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        StatusPayload statusPayload = null;
        while (true) {
            // Fields may come in any order; a missing one leaves code at 0 or the payload null,
            // and a repeated one keeps its last value.
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                // the low 16 bits of the header hold the field id
                final int fieldId = 0xffff & header;
                if (fieldId == 1) {
                    code = SafeParcelReader.readInt(parcel, header);
                }
                else if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
                else {
                    statusPayload = SafeParcelReader.createParcelable(parcel, header, StatusPayload.CREATOR);
                }
            }
            break;
        }
        // Fails unless reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableStatus(code, statusPayload);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ParcelableStatus[n];
    }
}

/*
 * Immutable value of three floats that can be written to a Parcel in the safe-parcel layout, with
 * CREATOR used to read it back. Two instances are equal when each pair of floats compares equal
 * with ==, and hashCode hashes the three boxed values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class FloatTriple extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FloatTriple> CREATOR = new FloatTripleCreator();

    public final float first;

    public final float second;

    public final float third;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatTriple)) {
            return false;
        }
        FloatTriple floatTriple = (FloatTriple) obj;
        if (this.first == floatTriple.first && this.second == floatTriple.second && this.third == floatTriple.third) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.first), Float.valueOf(this.second), Float.valueOf(this.third)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The object is framed by beginObject and finishObject, and each float follows its own
        // header, numbered 2, 3 and 4 in field order, so a reader must expect the same numbers.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeFloat(first);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeFloat(second);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeFloat(third);
        ParcelWriter.finishObject(parcel, start);
    }

    public FloatTriple(float first, float second, float third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

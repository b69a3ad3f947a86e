/*
 * A Parcelable of three ints, written in safe-parcel form as fields 2, 3 and 4 between a header
 * and a closing call. CREATOR, a j44, is used to read it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class IntTripleParcel extends AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<IntTripleParcel> CREATOR = new j44();

    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;

    public IntTripleParcel(int first, int second, int third) {
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // The start value returned here must be passed to fj2.k after all fields are written.
        int start = fj2.h(parcel, 20293);
        // Each value is preceded by an fj2.i call carrying its field number (2, 3 or 4) and 4.
        fj2.i(parcel, 2, 4);
        parcel.writeInt(this.firstValue);
        fj2.i(parcel, 3, 4);
        parcel.writeInt(this.secondValue);
        fj2.i(parcel, 4, 4);
        parcel.writeInt(this.thirdValue);
        fj2.k(parcel, start);
    }
}

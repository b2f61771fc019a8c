/*
 * Reads a VersionParcelV2, taking field 2 as the version and sending every other field number to
 * x5.b_2.A. A parcel that lacks field 2 therefore yields version 0.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = x5.b_2.B(parcel);
        int version = 0;
        while (parcel.dataPosition() < end) {
            int i = x5.b_2.s(parcel);
            if (x5.b_2.k(i) != 2) {
                x5.b_2.A(parcel, i);
            } else {
                version = x5.b_2.u(parcel, i);
            }
        }
        x5.b_2.j(parcel, end);
        return new VersionParcelV2(version);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VersionParcelV2[size];
    }
}

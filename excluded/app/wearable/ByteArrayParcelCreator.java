/*
 * Rebuilds a ByteArrayParcel by reading fields until the parcel position reaches the end value
 * from x5.b_2.B. Each pass dispatches on the number x5.b_2.k derives from the int read by
 * x5.b_2.s, so the fields may arrive in any order.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = x5.b_2.B(parcel);
        // Defaults stand in for absent fields: a parcel carrying only field 1 with value 4 yields
        // version 4, sequence 0 and a null payload.
        int version = 0;
        int sequence = 0;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int i = x5.b_2.s(parcel);
            switch (x5.b_2.k(i)) {
                default: {
                    x5.b_2.A(parcel, i);
                    break;
                }
                case 3: {
                    bytes = x5.b_2.b(parcel, i);
                    break;
                }
                case 2: {
                    sequence = x5.b_2.u(parcel, i);
                    break;
                }
                case 1: {
                    version = x5.b_2.u(parcel, i);
                    break;
                }
            }
        }
        x5.b_2.j(parcel, end);
        return new ByteArrayParcel(version, sequence, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteArrayParcel[size];
    }
}

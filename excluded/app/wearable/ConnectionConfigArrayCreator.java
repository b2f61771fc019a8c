/*
 * Reads a ConnectionConfigArrayParcel, taking field 2 as the version and field 3 as an array whose
 * elements are built by ConnectionConfiguration.CREATOR. These numbers match
 * ConnectionConfigArrayParcel.writeToParcel, which writes nothing under field 1.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

public final class ConnectionConfigArrayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = x5.b_2.B(parcel);
        // If field 3 is absent, the result holds a null array rather than an empty one, so code
        // that reads configurations must allow for null.
        int version = 0;
        ConnectionConfiguration[] configurations = null;
        while (parcel.dataPosition() < end) {
            int i = x5.b_2.s(parcel);
            switch (x5.b_2.k(i)) {
                default: {
                    x5.b_2.A(parcel, i);
                    break;
                }
                case 3: {
                    configurations = x5.b_2.h(parcel, i, ConnectionConfiguration.CREATOR);
                    break;
                }
                case 2: {
                    version = x5.b_2.u(parcel, i);
                    break;
                }
            }
        }
        x5.b_2.j(parcel, end);
        return new ConnectionConfigArrayParcel(version, configurations);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionConfigArrayParcel[size];
    }
}

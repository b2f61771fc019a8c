/*
 * Reads a ConnectionConfigParcel from a parcel, taking field 2 as the version and field 3 as a
 * single ConnectionConfiguration built through ConnectionConfiguration.CREATOR. These are the
 * numbers ConnectionConfigParcel writes.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

public final class ConnectionConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = x5.b_2.B(parcel);
        // A missing field keeps its default: a parcel with only field 2 set to 1 gives version 1
        // and a null configuration.
        int version = 0;
        ConnectionConfiguration connectionConfiguration = null;
        while (parcel.dataPosition() < end) {
            int i = x5.b_2.s(parcel);
            switch (x5.b_2.k(i)) {
                default: {
                    x5.b_2.A(parcel, i);
                    break;
                }
                case 3: {
                    connectionConfiguration = x5.b_2.d(parcel, i, ConnectionConfiguration.CREATOR);
                    break;
                }
                case 2: {
                    version = x5.b_2.u(parcel, i);
                    break;
                }
            }
        }
        x5.b_2.j(parcel, end);
        return new ConnectionConfigParcel(version, connectionConfiguration);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionConfigParcel[size];
    }
}

/*
 * Reads a ChannelInfo from a parcel, taking field 1 as the int version and field 2 as an IBinder;
 * each defaults to 0 or null when absent.
 */
package app.wearable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ChannelInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = x5.b_2.B(parcel);
        int version = 0;
        IBinder channel = null;
        while (parcel.dataPosition() < end) {
            int i = x5.b_2.s(parcel);
            switch (x5.b_2.k(i)) {
                default: {
                    x5.b_2.A(parcel, i);
                    break;
                }
                case 2: {
                    channel = x5.b_2.t(parcel, i);
                    break;
                }
                // Case 1 is last in the switch, so reaching the end of its block leaves the switch
                // just as a break would.
                case 1: {
                    version = x5.b_2.u(parcel, i);
                }
            }
        }
        x5.b_2.j(parcel, end);
        return new ChannelInfo(version, channel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChannelInfo[size];
    }
}

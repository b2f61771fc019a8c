/*
 * Reads a ByteEvent from a parcel, taking fields 2 and 3 as its two byte values and field 4 as its
 * path. Because each loop pass dispatches on the field number alone, the fields can come in any
 * order.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = x5.b_2.B(parcel);
        // Missing fields keep these defaults, so a parcel with only field 4 yields a ByteEvent
        // whose two bytes are both 0.
        byte byte1 = 0;
        byte byte2 = 0;
        String path = null;
        while (parcel.dataPosition() < end) {
            int i = x5.b_2.s(parcel);
            switch (x5.b_2.k(i)) {
                default: {
                    x5.b_2.A(parcel, i);
                }
                break;
                case 4: {
                    path = x5.b_2.e(parcel, i);
                }
                break;
                case 3: {
                    byte2 = x5.b_2.n(parcel, i);
                }
                break;
                case 2: {
                    byte1 = x5.b_2.n(parcel, i);
                }
                break;
            }
        }
        x5.b_2.j(parcel, end);
        return new ByteEvent(byte1, byte2, path);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteEvent[size];
    }
}

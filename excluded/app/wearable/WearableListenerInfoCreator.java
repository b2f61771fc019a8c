/*
 * Reads a WearableListenerInfo back from a parcel. Field 2 is the listener binder, field 3 the
 * IntentFilter array built with IntentFilter.CREATOR, field 4 the tag and field 5 the extra
 * string, the same numbers WearableListenerInfo.writeToParcel uses.
 */
package app.wearable;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class WearableListenerInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = x5.b_2.B(parcel);

        // Named packageName here but passed as the constructor's tag argument. Any absent field
        // stays null, so a parcel with only field 3 gives a null listener, tag and extra.
        String packageName = null;
        String extra = null;
        IntentFilter[] filters = null;
        IBinder listener = null;

        while (parcel.dataPosition() < end) {
            final int header = x5.b_2.s(parcel);
            switch (x5.b_2.k(header)) {
                default: {
                    x5.b_2.A(parcel, header);
                    break;
                }
                case 5: {
                    extra = x5.b_2.e(parcel, header);
                    break;
                }
                case 4: {
                    packageName = x5.b_2.e(parcel, header);
                    break;
                }
                case 3: {
                    filters = x5.b_2.h(parcel, header, IntentFilter.CREATOR);
                    break;
                }
                case 2: {
                    listener = x5.b_2.t(parcel, header);
                    break;
                }
            }
        }
        x5.b_2.j(parcel, end);
        return new WearableListenerInfo(listener, filters, packageName, extra);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new WearableListenerInfo[size];
    }
}

/*
 * Rebuilds a BitmapDescriptorParcel from a SafeParcelable parcel by scanning field headers up to
 * the object's end, keeping only the binder stored under id 2.
 */
package app.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapDescriptorParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if field 2 is absent, and that null is handed to the constructor.
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                // Unknown ids are skipped by their recorded size, so extra fields from a newer
                // writer do not break reading.
                SafeParcelReader.skipUnknownField(parcel, header);
                continue;
            }
            // If id 2 appears twice, the last binder wins.
            binder = SafeParcelReader.readIBinder(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BitmapDescriptorParcel(binder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BitmapDescriptorParcel[size];
    }
}

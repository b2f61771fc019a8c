/*
 * Rebuilds a PatternItem from a SafeParcelable parcel: field 2 gives the int type, field 3 an
 * optional Float length, and all other ids are skipped.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PatternItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 3 is missing, while type falls back to 0 when field 2 is missing.
        Float length = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                // readFloatObject returns a boxed Float, so a null stored value stays null instead
                // of becoming 0.
                length = SafeParcelReader.readFloatObject(parcel, header);
                continue;
            }
            type = SafeParcelReader.readInt(parcel, header);
        }
        // Throws if reading ran past the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PatternItem(type, length);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PatternItem[size];
    }
}

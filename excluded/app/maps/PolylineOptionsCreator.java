/*
 * Rebuilds a PolylineOptions from a Parcel written in the safe-parcel format. createFromParcel
 * reads the object header to find where the object's data ends. It then reads one field at a time,
 * choosing the reader by field id and storing each value in a local. Finally it checks that
 * reading stopped at that end before passing every collected value to the PolylineOptions
 * constructor. newArray supplies the typed array the Parcelable machinery asks for.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Fields may come in any order. A repeated id overwrites the earlier value, and absent primitives
 * stay 0 or false.
 */
public final class PolylineOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned offset marks where this object's data ends, and the loop below stops there,
        // so bytes after it are never read as polyline fields.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float width = 0.0f;
        float zIndex = 0.0f;
        int color = 0;
        boolean visible = false;
        boolean geodesic = false;
        boolean clickable = false;
        int jointType = 0;
        // Object fields stay null when absent, and that includes both caps.
        ArrayList<LatLng> points = null;
        Cap startCap = null;
        Cap endCap = null;
        ArrayList<PatternItem> pattern = null;
        ArrayList<StyleSpan> spans = null;
        // Each pass reads one field header and then that field's payload, so the position moves
        // forward until it reaches end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    // createTypedList builds a new list, so a second field with id 2 replaces the
                    // earlier points instead of adding to them.
                    points = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    width = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 4: {
                    color = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 5: {
                    zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 6: {
                    visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 7: {
                    geodesic = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 8: {
                    clickable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9: {
                    // Caps are nested objects that are decoded with Cap's own creator.
                    startCap = SafeParcelReader.createParcelable(parcel, header, Cap.CREATOR);
                    break;
                }
                case 10: {
                    endCap = SafeParcelReader.createParcelable(parcel, header, Cap.CREATOR);
                    break;
                }
                case 11: {
                    jointType = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 12: {
                    pattern = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    break;
                }
                case 13: {
                    spans = SafeParcelReader.createTypedList(parcel, header, StyleSpan.CREATOR);
                    break;
                }
                default: {
                    // Unknown ids are skipped by their declared size instead of failing the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Throws if the fields overran the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order from 2 to 13, for example jointType (id 11) comes right
        // after startCap and endCap (ids 9 and 10).
        return new PolylineOptions(points, width, color, zIndex, visible, geodesic, clickable, startCap, endCap, jointType, pattern, spans);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the given length whose slots are all null, typed as
        // PolylineOptions[] rather than Object[].
        return new PolylineOptions[size];
    }
}

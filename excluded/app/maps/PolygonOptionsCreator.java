/*
 * Rebuilds PolygonOptions from a SafeParcelable parcel. One loop reads each field header and
 * dispatches on its id (2 to 12) into a local variable, skipping unknown ids. Any field that is
 * missing keeps its default here, so zero, false or null. After checking that reading stopped
 * exactly at the object's end, it passes all eleven values to the PolygonOptions constructor in
 * field id order.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class PolygonOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Starts as an empty list that readList appends to, so holes is never null even without
        // field 3, unlike points and strokePattern, which stay null when their fields are absent.
        ArrayList holes = new ArrayList();
        ArrayList<LatLng> points = null;
        float zIndex = 0.0f;
        ArrayList<PatternItem> strokePattern = null;
        int strokeColor = 0;
        int fillColor = 0;
        boolean visible = false;
        boolean geodesic = false;
        boolean clickable = false;
        int strokeJointType = 0;
        float strokeWidth = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    // Each LatLng element is created through LatLng.CREATOR.
                    points = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    // The list elements are untyped here; this class's class loader is used to
                    // resolve the types of the stored elements.
                    SafeParcelReader.readList(parcel, header, holes, PolygonOptionsCreator.class.getClassLoader());
                    break;
                }
                case 4: {
                    strokeWidth = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 5: {
                    strokeColor = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 6: {
                    fillColor = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 7: {
                    zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 8: {
                    visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 9: {
                    geodesic = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 10: {
                    clickable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 11: {
                    strokeJointType = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 12: {
                    // Each pattern element is created through PatternItem.CREATOR, so it goes
                    // through PatternItemCreator.
                    strokePattern = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    break;
                }
                default: {
                    // Skipping by the header's size keeps the parcel position aligned with the
                    // next field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order matches the field ids: points (2), holes (3), stroke width (4), up to
        // strokePattern (12).
        return new PolygonOptions(points, holes, strokeWidth, strokeColor, fillColor, zIndex, visible, geodesic, clickable, strokeJointType, strokePattern);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PolygonOptions[size];
    }
}

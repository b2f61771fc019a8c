/*
 * Rebuilds a LatLngBounds from a safe-parcel by reading each field header up to the object's end.
 * Field 2 becomes the southwest corner and field 3 the northeast, both decoded with
 * LatLng.CREATOR, and other ids are skipped.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    LatLng northeast = null;
    LatLng southwest = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 2) {
        if (fieldId != 3) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          northeast = (LatLng) SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
        }
      } else {
        southwest = (LatLng) SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The constructor takes southwest first, the reverse of the branch order above. A corner whose
    // field never appeared stays null.
    return new LatLngBounds(southwest, northeast);
  }

  @Override
  public final Object[] newArray(int size) {
    return new LatLngBounds[size];
  }
}

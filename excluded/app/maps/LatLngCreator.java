/*
 * Rebuilds a LatLng from a safe-parcel: field 2 is read as latitude, field 3 as longitude, and any
 * other field id is skipped.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // A missing coordinate keeps 0.0, so a parcel holding only field 2 with 10.0 yields latitude
    // 10.0 and longitude 0.0.
    double latitude = 0.0d;
    double longitude = latitude;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 2) {
        if (fieldId != 3) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          longitude = SafeParcelReader.readDouble(parcel, header);
        }
      } else {
        latitude = SafeParcelReader.readDouble(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new LatLng(latitude, longitude);
  }

  @Override
  public final Object[] newArray(int size) {
    return new LatLng[size];
  }
}

/*
 * Rebuilds a MarkerOptions from a safe-parcel using the same field ids that
 * MarkerOptions.writeToParcel emits. It walks field headers until the object's end, stores each
 * known id in a local and skips unknown ones. It then hands all locals to the package-private
 * safe-parcel constructor, which turns the two binders into an icon and an info-window view.
 */
package app.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Each local holds the value used when its field id is absent. For example, a parcel without
    // ids 6 and 8 yields anchorU 0.0 and visible false.
    float alpha = 1.0f;
    LatLng position = null;
    String title = null;
    String snippet = null;
    IBinder iconBinder = null;
    IBinder viewBinder = null;
    String contentDescription = null;
    int collisionBehavior = 0;
    int zIndex = collisionBehavior;
    boolean visible = false;
    boolean draggable = visible;
    boolean flat = draggable;
    float infoWindowAnchorU = 0.5f;
    float anchorU = 0.0f;
    float anchorV = 0.0f;
    float infoWindowAnchorV = 0.0f;
    float rotation = 0.0f;
    float elevation = 0.0f;
    float tilt = 0.0f;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Id 16 has no case and falls to default, as does any id above 21; writeToParcel never emits
      // 16.
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          position = (LatLng) SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
          break;
        case 3:
          title = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          snippet = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          // Binders stay raw here: the constructor wraps field 5 into a BitmapDescriptor and
          // unwraps field 18 into a View.
          iconBinder = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 6:
          anchorU = SafeParcelReader.readFloat(parcel, header);
          break;
        case 7:
          anchorV = SafeParcelReader.readFloat(parcel, header);
          break;
        case 8:
          visible = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 9:
          draggable = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 10:
          flat = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 11:
          rotation = SafeParcelReader.readFloat(parcel, header);
          break;
        case 12:
          infoWindowAnchorU = SafeParcelReader.readFloat(parcel, header);
          break;
        case 13:
          infoWindowAnchorV = SafeParcelReader.readFloat(parcel, header);
          break;
        case 14:
          alpha = SafeParcelReader.readFloat(parcel, header);
          break;
        case 15:
          elevation = SafeParcelReader.readFloat(parcel, header);
          break;
        case 17:
          collisionBehavior = SafeParcelReader.readInt(parcel, header);
          break;
        case 18:
          viewBinder = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 19:
          zIndex = SafeParcelReader.readInt(parcel, header);
          break;
        case 20:
          contentDescription = SafeParcelReader.createString(parcel, header);
          break;
        case 21:
          tilt = SafeParcelReader.readFloat(parcel, header);
          break;
        default:
          // Moves the parcel past this field's data so the next loop pass starts on a header.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Fails if the last field did not end exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow ascending field-id order, which is also the constructor's parameter order.
    // Reordering either side swaps same-typed values such as the floats without any error.
    return new MarkerOptions(position, title, snippet, iconBinder, anchorU, anchorV, visible, draggable, flat, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha, elevation, collisionBehavior, viewBinder, zIndex, contentDescription, tilt);
  }

  @Override
  public final Object[] newArray(int size) {
    return new MarkerOptions[size];
  }
}

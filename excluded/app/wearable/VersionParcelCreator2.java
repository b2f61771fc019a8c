/*
 * Rebuilds a VersionParcel from a parcel laid out as an object header followed by fields, which
 * ParcelReader reads, and makes typed arrays for the Parcelable machinery.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import x5.ParcelReader;

public final class VersionParcelCreator2
  implements Parcelable.Creator
{

  /**
   * Only id 2 is read and all other ids are skipped. A parcel without id 2 gives version 0.
   */
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = 0;
    // j is the end position of the object, so the loop reads field after field until the data
    // position reaches it.
    int j = ParcelReader.readObjectHeader(paramParcel);
    while (paramParcel.dataPosition() < j)
    {
      int k = ParcelReader.readFieldHeader(paramParcel);
      switch (ParcelReader.getFieldId(k))
      {
      default: 
        ParcelReader.skipField(paramParcel, k);
        break;
      case 2: 
        // If id 2 appears more than once, the last one wins.
        i = ParcelReader.readInt(paramParcel, k);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, j);
    return new VersionParcel(i);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new VersionParcel[paramInt];
  }
}

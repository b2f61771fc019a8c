/*
 * Decodes an IntParcel by looping over field headers until the object's end position. It keeps
 * field 2 as the value and skips anything else.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import x5.ParcelReader;

public final class IntParcelCreator
  implements Parcelable.Creator
{

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // If field 2 is absent, the default of 0 is what gets returned.
    int i = 0;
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
        i = ParcelReader.readInt(paramParcel, k);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, j);
    return new IntParcel(i);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new IntParcel[paramInt];
  }
}

/*
 * Rebuilds an IntFlagParcel from a parcel by reading field headers until the position returned by
 * readObjectHeader is reached. Field 2 supplies the int and field 3 the boolean. Any other id is
 * skipped, so unknown fields do not break decoding.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import x5.ParcelReader;

public final class FlagParcelCreator
  implements Parcelable.Creator
{

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // A field that never appears keeps its default, so an empty object decodes as IntFlagParcel(0,
    // false).
    int i = 0;
    int j = ParcelReader.readObjectHeader(paramParcel);
    boolean bool = false;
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
        break;
      case 3: 
        bool = ParcelReader.readBoolean(paramParcel, k);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, j);
    return new IntFlagParcel(i, bool);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new IntFlagParcel[paramInt];
  }
}

package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import x5.ParcelReader;

/**
 * Rebuilds an IntTwoFlagsParcel by walking the field headers of one object block. Field 2 gives
 * the int, field 3 and field 4 each give a boolean, and other ids are skipped.
 */
public final class FlagsParcelCreator
  implements Parcelable.Creator
{

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = 0;
    int j = ParcelReader.readObjectHeader(paramParcel);
    // Missing booleans stay false and a missing int stays 0.
    boolean bool1 = false;
    boolean bool2 = false;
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
        bool2 = ParcelReader.readBoolean(paramParcel, k);
        break;
      case 4: 
        bool1 = ParcelReader.readBoolean(paramParcel, k);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, j);
    // The variable names run opposite to the ids: bool2 holds field 3 and bool1 holds field 4.
    // They are passed in that order so that field 3 becomes enabled and field 4 becomes visible.
    return new IntTwoFlagsParcel(i, bool2, bool1);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new IntTwoFlagsParcel[paramInt];
  }
}

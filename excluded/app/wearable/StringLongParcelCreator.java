/*
 * Rebuilds a StringLongParcel by reading field headers up to the object end. It reads field 2 and
 * field 3 as strings and field 4 as a long, and skips any other id.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import x5.ParcelReader;

public final class StringLongParcelCreator
  implements Parcelable.Creator
{

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // Defaults apply to fields that are not present: null for either string and 0 for the long.
    long l = 0L;
    String str1 = null;
    int i = ParcelReader.readObjectHeader(paramParcel);
    
    String str2 = null;
    while (paramParcel.dataPosition() < i)
    {
      int j = ParcelReader.readFieldHeader(paramParcel);
      switch (ParcelReader.getFieldId(j))
      {
      default: 
        ParcelReader.skipField(paramParcel, j);
        break;
      case 2: 
        str2 = ParcelReader.readString(paramParcel, j);
        break;
      case 3: 
        str1 = ParcelReader.readString(paramParcel, j);
        break;
      case 4: 
        l = ParcelReader.readLong(paramParcel, j);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, i);
    // str2 holds field 2 and str1 holds field 3. They are passed as (str2, str1) so that field 2
    // lands in first and field 3 lands in second.
    return new StringLongParcel(str2, str1, l);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new StringLongParcel[paramInt];
  }
}

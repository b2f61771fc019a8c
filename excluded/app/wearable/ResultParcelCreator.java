package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import x5.ParcelReader;

/**
 * Decodes a ResultParcel from an int in field 2 and a nested ResultInfo in field 3. The nested
 * object is read through ResultInfo.CREATOR, and other ids are skipped.
 */
public final class ResultParcelCreator
  implements Parcelable.Creator
{

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = 0;
    int j = ParcelReader.readObjectHeader(paramParcel);
    // If field 3 is absent, the ResultParcel is built with a null ResultInfo, so callers must
    // allow that. A missing field 2 leaves the int at 0.
    ResultInfo localResultInfo = null;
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
        localResultInfo = ParcelReader.readParcelable(paramParcel, k, ResultInfo.CREATOR);
        break;
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, j);
    return new ResultParcel(i, localResultInfo);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ResultParcel[paramInt];
  }
}

/*
 * Carries two strings and a long as fields 2, 3 and 4 of one object block, with id 1 reserved.
 * StringLongParcelCreator rebuilds it in the same field-to-member mapping: field 2 to first, field
 * 3 to second, and field 4 to timestamp.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import x5.ParcelWriter;
import x5.ParcelableBase;

@ShowFirstParty
@SafeParcelable.Class(creator = "StringLongParcelCreator")
@SafeParcelable.Reserved({1})
public final class StringLongParcel
  extends ParcelableBase
{
  public static final Parcelable.Creator<StringLongParcel> CREATOR = new StringLongParcelCreator();
  @SafeParcelable.Field(id = 2)
  public final String first;
  @SafeParcelable.Field(id = 3)
  public final String second;
  @SafeParcelable.Field(id = 4)
  public final long timestamp;
  
  @SafeParcelable.Constructor
  public StringLongParcel(@SafeParcelable.Param(id = 2) String paramString1, @SafeParcelable.Param(id = 3) String paramString2, @SafeParcelable.Param(id = 4) long paramLong)
  {
    first = paramString1;
    second = paramString2;
    timestamp = paramLong;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Each writeString call passes false as its last argument for both string fields. The long
    // follows as field 4, and finishObject closes the block using the handle from beginObject.
    int i = ParcelWriter.beginObject(paramParcel);
    ParcelWriter.writeString(paramParcel, 2, first, false);
    ParcelWriter.writeString(paramParcel, 3, second, false);
    ParcelWriter.writeLong(paramParcel, 4, timestamp);
    ParcelWriter.finishObject(paramParcel, i);
  }
}

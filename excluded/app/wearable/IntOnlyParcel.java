/*
 * Wraps a single int that is written as field 2 of an object block and read back by
 * IntOnlyParcelCreator. Id 1 is reserved. The layout and creator logic match IntParcel's field for
 * field.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import x5.ParcelWriter;
import x5.ParcelableBase;

@SafeParcelable.Class(creator = "IntOnlyParcelCreator")
@SafeParcelable.Reserved({1})
public final class IntOnlyParcel extends ParcelableBase
{
  public static final Parcelable.Creator<IntOnlyParcel> CREATOR = new IntOnlyParcelCreator();
  @SafeParcelable.Field(id = 2)
  public final int value;
  
  @SafeParcelable.Constructor
  public IntOnlyParcel(@SafeParcelable.Param(id = 2) int paramInt)
  {
    value = paramInt;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The int is written between beginObject and finishObject, which uses the handle returned by
    // beginObject.
    int i = ParcelWriter.beginObject(paramParcel);
    ParcelWriter.writeInt(paramParcel, 2, value);
    ParcelWriter.finishObject(paramParcel, i);
  }
}

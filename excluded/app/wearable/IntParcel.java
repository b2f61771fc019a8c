/*
 * Wraps one int sent as field 2 of an object block, and IntParcelCreator reads it back. Id 1 is
 * reserved. WearableCallbacks receives it through onValue.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import x5.ParcelWriter;
import x5.ParcelableBase;

@SafeParcelable.Class(creator = "IntParcelCreator")
@SafeParcelable.Reserved({1})
public final class IntParcel extends ParcelableBase
{
  public static final Parcelable.Creator<IntParcel> CREATOR = new IntParcelCreator();
  @SafeParcelable.Field(id = 2)
  public final int value;
  
  @SafeParcelable.Constructor
  public IntParcel(@SafeParcelable.Param(id = 2) int paramInt)
  {
    value = paramInt;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // beginObject's return value must reach finishObject so the object block is closed around
    // field 2.
    int i = ParcelWriter.beginObject(paramParcel);
    ParcelWriter.writeInt(paramParcel, 2, value);
    ParcelWriter.finishObject(paramParcel, i);
  }
}

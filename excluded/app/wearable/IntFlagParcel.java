/*
 * Carries one int and one boolean through a Parcel. writeToParcel emits them as fields 2 and 3
 * inside a single object block, and FlagParcelCreator, installed as CREATOR, reads the same ids
 * back. Id 1 is reserved and neither side uses it.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import x5.ParcelWriter;
import x5.ParcelableBase;

@SafeParcelable.Class(creator = "FlagParcelCreator")
@SafeParcelable.Reserved({1})
public final class IntFlagParcel extends ParcelableBase
{
  public static final Parcelable.Creator<IntFlagParcel> CREATOR = new FlagParcelCreator();
  
  @SafeParcelable.Field(id = 2)
  public final int count;
  
  @SafeParcelable.Field(id = 3)
  public final boolean enabled;
  
  @SafeParcelable.Constructor
  public IntFlagParcel(@SafeParcelable.Param(id = 2) int paramInt, @SafeParcelable.Param(id = 3) boolean paramBoolean)
  {
    count = paramInt;
    enabled = paramBoolean;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The value from beginObject is handed to finishObject to close the block. Every field write
    // must sit between these two calls.
    int i = ParcelWriter.beginObject(paramParcel);
    ParcelWriter.writeInt(paramParcel, 2, count);
    ParcelWriter.writeBoolean(paramParcel, 3, enabled);
    ParcelWriter.finishObject(paramParcel, i);
  }
}

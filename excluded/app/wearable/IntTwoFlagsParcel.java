/*
 * Carries an int and two booleans as fields 2, 3 and 4 of one object block, with id 1 reserved.
 * FlagsParcelCreator decodes them, and WearableCallbacks receives the result through onFlags.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import x5.ParcelWriter;
import x5.ParcelableBase;

@SafeParcelable.Class(creator = "FlagsParcelCreator")
@SafeParcelable.Reserved({1})
public final class IntTwoFlagsParcel extends ParcelableBase
{
  public static final Parcelable.Creator<IntTwoFlagsParcel> CREATOR = new FlagsParcelCreator();
  @SafeParcelable.Field(id = 2)
  public final int count;
  @SafeParcelable.Field(id = 3)
  public final boolean enabled;
  @SafeParcelable.Field(id = 4)
  public final boolean visible;
  
  // Parameter order is count, then the field-3 boolean, then the field-4 boolean.
  // FlagsParcelCreator calls it in exactly that order, so swapping the two boolean parameters
  // would silently swap enabled and visible.
  @SafeParcelable.Constructor
  public IntTwoFlagsParcel(@SafeParcelable.Param(id = 2) int paramInt, @SafeParcelable.Param(id = 3) boolean paramBoolean1, @SafeParcelable.Param(id = 4) boolean paramBoolean2)
  {
    count = paramInt;
    enabled = paramBoolean1;
    visible = paramBoolean2;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The fields are written in id order between beginObject and finishObject. The reader matches
    // on id, not position.
    int i = ParcelWriter.beginObject(paramParcel);
    ParcelWriter.writeInt(paramParcel, 2, count);
    ParcelWriter.writeBoolean(paramParcel, 3, enabled);
    ParcelWriter.writeBoolean(paramParcel, 4, visible);
    ParcelWriter.finishObject(paramParcel, i);
  }
}

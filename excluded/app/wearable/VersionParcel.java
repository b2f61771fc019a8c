/*
 * Wraps one int version, written as SafeParcelable field 2 and nothing else, which is the same
 * layout VersionParcelV2 writes.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Reserved;

@SafeParcelable$Class
@SafeParcelable$Reserved
public final class VersionParcel extends x5.a_2 {
    public static final Parcelable.Creator<VersionParcel> CREATOR = new VersionParcelCreator2();
    @SafeParcelable$Field
    public final int version;

    @SafeParcelable$Constructor
    public VersionParcel(@SafeParcelable$Param int version) {
        this.version = version;
    }

    // Everything written between the x5.c_2.a and x5.c_2.b calls forms this parcel's body, so a
    // new field must be written between them under a new number.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = x5.c_2.a(parcel);
        x5.c_2.m(parcel, 2, this.version);
        x5.c_2.b(parcel, i);
    }
}

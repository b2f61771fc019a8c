/*
 * Holds one int version as SafeParcelable field 2, and its CREATOR, VersionParcelCreator, reads
 * that same number back. It writes the same layout as VersionParcel.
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
public final class VersionParcelV2 extends x5.a_2 {
    public static final Parcelable.Creator<VersionParcelV2> CREATOR = new VersionParcelCreator();
    @SafeParcelable$Field
    public final int version;

    @SafeParcelable$Constructor
    public VersionParcelV2(@SafeParcelable$Param int version) {
        this.version = version;
    }

    // Example: version 7 is written as field 2 and comes back through VersionParcelCreator as a
    // VersionParcelV2 with version 7.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = x5.c_2.a(parcel);
        x5.c_2.m(parcel, 2, this.version);
        x5.c_2.b(parcel, i);
    }
}

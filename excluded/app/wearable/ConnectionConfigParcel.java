/*
 * Holds one ConnectionConfiguration and a version as SafeParcelable fields 3 and 2, the
 * single-item form of ConnectionConfigArrayParcel, and ConnectionConfigCreator reads the same
 * numbers back. Like the array form, it writes no field 1.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Reserved;
import com.google.android.gms.wearable.ConnectionConfiguration;

@SafeParcelable$Class
@SafeParcelable$Reserved
@Deprecated
public final class ConnectionConfigParcel extends x5.a_2 {
    public static final Parcelable.Creator<ConnectionConfigParcel> CREATOR = new ConnectionConfigCreator();
    @SafeParcelable$Field
    public final ConnectionConfiguration configuration;
    @SafeParcelable$Field
    public final int version;

    @SafeParcelable$Constructor
    public ConnectionConfigParcel(@SafeParcelable$Param int version,
            @SafeParcelable$Param ConnectionConfiguration configuration) {
        this.version = version;
        this.configuration = configuration;
    }

    // Field 2 is written before field 3, and the flags go on to the nested configuration's write.
    // ConnectionConfigCreator dispatches on field numbers, so it reads them correctly in either
    // order.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = x5.c_2.a(parcel);
        x5.c_2.m(parcel, 2, this.version);
        x5.c_2.s(parcel, 3, this.configuration, flags, false);
        x5.c_2.b(parcel, i);
    }
}

/*
 * Carries an array of ConnectionConfiguration objects plus a version, written as SafeParcelable
 * fields 3 and 2 and read back by ConnectionConfigArrayCreator. No field 1 is written, and the
 * class is marked @SafeParcelable$Reserved.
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
public final class ConnectionConfigArrayParcel extends x5.a_2 {
    public static final Parcelable.Creator<ConnectionConfigArrayParcel> CREATOR = new ConnectionConfigArrayCreator();
    // Stored exactly as handed to the constructor; the array is not copied, so the caller and this
    // parcel share it.
    @SafeParcelable$Field
    public final ConnectionConfiguration[] configurations;
    @SafeParcelable$Field
    public final int version;

    @SafeParcelable$Constructor
    public ConnectionConfigArrayParcel(@SafeParcelable$Param int version,
            @SafeParcelable$Param ConnectionConfiguration[] configurations) {
        this.version = version;
        this.configurations = configurations;
    }

    // The incoming flags are passed on to the array write, so every nested ConnectionConfiguration
    // is written with the same flags.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = x5.c_2.a(parcel);
        x5.c_2.m(parcel, 2, this.version);
        x5.c_2.w(parcel, 3, this.configurations, flags, false);
        x5.c_2.b(parcel, i);
    }
}

/*
 * Holds a version, a sequence number and a byte payload as SafeParcelable fields 1, 2 and 3 in
 * that order. ByteArrayParcelCreator reads the same numbers back, so renumbering a field here must
 * be mirrored there.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;

@SafeParcelable$Class
public final class ByteArrayParcel extends x5.a_2 {
    public static final Parcelable.Creator<ByteArrayParcel> CREATOR = new ByteArrayParcelCreator();
    @SafeParcelable$Field
    public final byte[] payload;
    @SafeParcelable$Field
    public final int sequence;
    @SafeParcelable$Field
    public final int version;

    @SafeParcelable$Constructor
    public ByteArrayParcel(@SafeParcelable$Param int version, @SafeParcelable$Param int sequence,
            @SafeParcelable$Param byte[] payload) {
        this.version = version;
        this.sequence = sequence;
        this.payload = payload;
    }

    // The value returned by x5.c_2.a is passed to x5.c_2.b after the last field, so every field
    // write must stay between these two calls.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = x5.c_2.a(parcel);
        x5.c_2.m(parcel, 1, this.version);
        x5.c_2.m(parcel, 2, this.sequence);
        x5.c_2.g(parcel, 3, this.payload, false);
        x5.c_2.b(parcel, i);
    }
}

/*
 * Wraps a BitmapDescriptor so it can cross a Parcel in SafeParcelable format, where it is stored
 * as one IBinder under field id 2. The writer takes the binder from the descriptor's a() result,
 * and the creator reads that binder back and passes it to the constructor, which builds a fresh
 * BitmapDescriptor from it.
 */
package app.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Reserved;

@SafeParcelable$Class
@SafeParcelable$Reserved
public class BitmapDescriptorParcel
extends AbstractSafeParcelable {
    // The creator reads field 2 and calls the package-private constructor below.
    @NonNull
    public static final Parcelable.Creator<BitmapDescriptorParcel> CREATOR = new BitmapDescriptorParcelCreator();
    @NonNull
    @SafeParcelable$Field
    protected final BitmapDescriptor descriptor;

    @SafeParcelable$Constructor
    BitmapDescriptorParcel(@SafeParcelable$Param IBinder binder) {
        // Every unparceled instance gets a new BitmapDescriptor built from the result of
        // d6.b_2.a_2.S on the received binder.
        this.descriptor = new BitmapDescriptor(d6.b_2.a_2.S(binder));
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        BitmapDescriptor descriptor = this.descriptor;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Id 2 must match the id the creator looks for; false tells the writer to emit no entry at
        // all if the binder is null.
        SafeParcelWriter.writeIBinder(parcel, 2, descriptor.a().asBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

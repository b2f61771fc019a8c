/*
 * Holds a width, a height and an optional byte array as an immutable value, written as
 * SafeParcelable fields 2, 3 and 4 and read back through ImageDataCreator.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Reserved;

@SafeParcelable$Class
@SafeParcelable$Reserved
public final class ImageData
extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<ImageData> CREATOR = new ImageDataCreator();
    @SafeParcelable$Field
    public final int width;
    @SafeParcelable$Field
    public final int height;
    @Nullable
    @SafeParcelable$Field
    public final byte[] data;

    @SafeParcelable$Constructor
    public ImageData(@SafeParcelable$Param int width, @SafeParcelable$Param int height, @Nullable @SafeParcelable$Param byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        int width = this.width;
        // The returned start position lets finishObjectHeader go back and fill in the object's
        // total length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, width);
        SafeParcelWriter.writeInt(parcel, 3, this.height);
        // With false, a null array writes no field 4, so a reader finds that id absent.
        SafeParcelWriter.writeByteArray(parcel, 4, this.data, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

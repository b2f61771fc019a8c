/*
 * Pairs a StrokeStyle with a positive length, written as SafeParcelable field 2 (the nested style)
 * and field 3 (the length as a double).
 */
package app.maps;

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
public final class StyleSpan
extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<StyleSpan> CREATOR = new StyleSpanCreator();
    @SafeParcelable$Field
    private final StrokeStyle style;
    @SafeParcelable$Field
    private final double length;

    @SafeParcelable$Constructor
    public StyleSpan(@NonNull @SafeParcelable$Param StrokeStyle strokeStyle, @SafeParcelable$Param double length) {
        // Zero and negative lengths are rejected. For example, 0.0 throws, while 0.5 or 3.0 are
        // accepted. This check also runs for any creator that builds instances through this
        // constructor.
        if (length <= 0.0) {
            throw new IllegalArgumentException("A style must be applied to some segments on a polyline.");
        }
        this.style = strokeStyle;
        this.length = length;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The style is written through its own writeToParcel, so its fields sit in a nested object
        // under id 2.
        SafeParcelWriter.writeParcelable(parcel, 2, this.getStyle(), flags, false);
        // The getters are used here, so the written values are the same ones callers read.
        SafeParcelWriter.writeDouble(parcel, 3, this.getLength());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public double getLength() {
        return this.length;
    }

    @NonNull
    public StrokeStyle getStyle() {
        return this.style;
    }
}

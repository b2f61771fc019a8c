/*
 * Immutable stroke style with a width, start and end colors, an enabled flag and an optional icon,
 * written as SafeParcelable fields 2 to 6. getColors packs the two colors into a Pair, which the
 * Builder unpacks when it copies an existing style. The Builder can change only width and enabled.
 * Colors and icon are carried over unchanged into each new StrokeStyle that build creates.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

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
public final class StrokeStyle
extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<StrokeStyle> CREATOR = new StrokeStyleCreator();
    @SafeParcelable$Field
    private final float width;
    @SafeParcelable$Field
    private final int startColor;
    @SafeParcelable$Field
    private final int endColor;
    @SafeParcelable$Field
    private final boolean enabled;
    // Optional; when it is null, field 6 is left out of the parcel.
    @Nullable
    @SafeParcelable$Field
    private final BitmapDescriptorParcel icon;

    // Package-private, so only code in app.maps, such as the Builder and StrokeStyleCreator, can
    // construct instances.
    @SafeParcelable$Constructor
    StrokeStyle(@SafeParcelable$Param float width, @SafeParcelable$Param int startColor, @SafeParcelable$Param int endColor, @SafeParcelable$Param boolean enabled, @Nullable @SafeParcelable$Param BitmapDescriptorParcel bitmapDescriptorParcel) {
        this.width = width;
        this.startColor = startColor;
        this.endColor = endColor;
        this.enabled = enabled;
        this.icon = bitmapDescriptorParcel;
    }

    /** Returns the start color as first and the end color as second. */
    @NonNull
    public final Pair getColors() {
        int endColor = this.endColor;
        int startColor = this.startColor;
        // The colors are autoboxed into a raw Pair, so readers must cast both members back to
        // Integer.
        return new Pair<>(startColor, endColor);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeFloat(parcel, 2, this.width);
        SafeParcelWriter.writeInt(parcel, 3, this.startColor);
        SafeParcelWriter.writeInt(parcel, 4, this.endColor);
        SafeParcelWriter.writeBoolean(parcel, 5, this.isEnabled());
        // The flags are passed on to the icon's own writeToParcel, which nests its header inside
        // this one.
        SafeParcelWriter.writeParcelable(parcel, 6, this.getIcon(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Nullable
    public BitmapDescriptorParcel getIcon() {
        return this.icon;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public final float getWidth() {
        return this.width;
    }

    // There is no no-argument constructor, so a Builder always starts as a copy of an existing
    // style.
    public static final class Builder {
        private float width;
        private int startColor;
        private int endColor;
        private boolean enabled;
        @Nullable
        private BitmapDescriptorParcel icon;

        public Builder(@NonNull StrokeStyle strokeStyle) {
            this.width = strokeStyle.getWidth();
            Pair pair = strokeStyle.getColors();
            // Relies on getColors putting the start color first and the end color second; the
            // casts unbox the Integers.
            this.startColor = (Integer)pair.first;
            this.endColor = (Integer)pair.second;
            this.enabled = strokeStyle.isEnabled();
            this.icon = strokeStyle.getIcon();
        }

        @NonNull
        public StrokeStyle build() {
            // Each call makes a new StrokeStyle, so one Builder can produce several variants.
            return new StrokeStyle(this.width, this.startColor, this.endColor, this.enabled, this.icon);
        }

        @NonNull
        public final Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @NonNull
        public final Builder setWidth(float width) {
            // No range check is made, so a zero or negative width reaches the built style.
            this.width = width;
            return this;
        }
    }
}

/*
 * Describes a wearable listener registration so it can cross a parcel: a listener, its intent
 * filters, a tag and an extra string, written as SafeParcelable fields 2 to 5. Inside the parcel
 * the listener travels as an IBinder, which the annotated constructor turns back into a
 * WearableListener, either the local object or a WearableListenerProxy. The public constructor
 * builds an instance directly from a WearableListenerRegistration, taking its filters and tag and
 * leaving extra null.
 */
package app.wearable;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Class;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Constructor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Field;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Param;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable$Reserved;

import javax.annotation.Nullable;

@SafeParcelable$Class
@SafeParcelable$Reserved
public final class WearableListenerInfo extends x5.a_2 {
    public static final Parcelable.Creator<WearableListenerInfo> CREATOR = new WearableListenerInfoCreator();
    // Null when the parcel carried no binder in field 2; in that case writeToParcel writes a null
    // binder again.
    @SafeParcelable$Field
    public final WearableListener listener;
    @SafeParcelable$Field
    public final IntentFilter[] filters;
    @Nullable
    @SafeParcelable$Field
    public final String extra;
    @SafeParcelable$Field
    @Nullable
    public final String tag;

    // WearableListenerInfoCreator calls this with field 4 as tag and field 5 as extra, the same
    // numbering writeToParcel uses.
    @SafeParcelable$Constructor
    WearableListenerInfo(@SafeParcelable$Param IBinder binder, @SafeParcelable$Param IntentFilter[] filters,
            @Nullable @SafeParcelable$Param String tag, @Nullable @SafeParcelable$Param String extra) {
        if (binder != null) {
            // A binder from this process yields the listener itself; otherwise it is wrapped in a proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
            if ((localInterface instanceof WearableListener)) {
                this.listener = ((WearableListener) localInterface);
            } else {
                this.listener = new WearableListenerProxy(binder);
            }
        } else {
            this.listener = null;
        }
        this.filters = filters;
        this.tag = tag;
        this.extra = extra;
    }

    // The registration itself is the listener, so its asBinder result is what writeToParcel sends
    // as field 2.
    public WearableListenerInfo(final WearableListenerRegistration<?> wearableListenerRegistration) {
        this.listener = wearableListenerRegistration;
        this.filters = wearableListenerRegistration.getIntentFilters();
        this.tag = wearableListenerRegistration.getTag();
        this.extra = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = x5.c_2.a(parcel);
        WearableListener wearableListener = this.listener;
        IBinder listener;
        // A missing listener is written as a null binder rather than calling asBinder on null.
        if (wearableListener == null) {
            listener = null;
        } else {
            listener = wearableListener.asBinder();
        }
        x5.c_2.l(parcel, 2, listener, false);
        x5.c_2.w(parcel, 3, this.filters, flags, false);
        x5.c_2.t(parcel, 4, this.tag, false);
        x5.c_2.t(parcel, 5, this.extra, false);
        x5.c_2.b(parcel, i);
    }
}

/*
 * Client side of the service binder. Each method obtains a data parcel from the base class and
 * writes the callbacks object first as a strong binder. It then writes the call's own arguments in
 * a fixed order and sends the parcel with its own transaction code: 12, 15, 16 or 17. The methods
 * return nothing, so any result has to arrive through the WearableCallbacks passed in.
 */
package app.wearable;

import android.os.IBinder;
import android.os.Parcel;

import n6.BinderProxyBase;
import n6.ParcelCodec;

/**
 * Proxy to the {@code com.google.android.gms.wearable.internal.IWearableService} binder interface.
 */
public final class WearableServiceProxy extends BinderProxyBase
{

  WearableServiceProxy(IBinder iBinder)
  {
    super(iBinder, "com.google.android.gms.wearable.internal.IWearableService");
  }
  
  public final void sendMessage(WearableCallbacks wearableCallbacks, String nodeId, String path, byte[] data)
  {
    Parcel localParcel = obtainData();
    ParcelCodec.writeStrongInterface(localParcel, wearableCallbacks);
    // Node id, path and payload are written in this order after the callbacks. That order is the
    // wire layout the receiving side reads.
    localParcel.writeString(nodeId);
    localParcel.writeString(path);
    localParcel.writeByteArray(data);
    transact(12, localParcel);
  }

  public final void unregisterListener(WearableCallbacks wearableCallbacks)
  {
    Parcel localParcel = obtainData();
    ParcelCodec.writeStrongInterface(localParcel, wearableCallbacks);
    // Unregistering sends only the callbacks binder, so the service must identify the listener by
    // that binder alone.
    transact(15, localParcel);
  }

  public final void addListener(WearableCallbacks wearableCallbacks, WearableListenerInfo listenerInfo)
  {
    Parcel localParcel = obtainData();
    ParcelCodec.writeStrongInterface(localParcel, wearableCallbacks);
    // The listener info follows the callbacks binder as a parcelable.
    ParcelCodec.writeParcelable(localParcel, listenerInfo);
    transact(16, localParcel);
  }

  public final void addCapabilityListener(WearableCallbacks wearableCallbacks, ChannelInfo channelInfo)
  {
    Parcel localParcel = obtainData();
    ParcelCodec.writeStrongInterface(localParcel, wearableCallbacks);
    // Same layout as addListener, but with a ChannelInfo and transaction code 17.
    ParcelCodec.writeParcelable(localParcel, channelInfo);
    transact(17, localParcel);
  }
}

/*
 * Turns incoming binder transactions on the listener descriptor into WearableListener calls.
 * dispatchTransaction maps each transaction code to one listener method and decodes that method's
 * argument from the data parcel with the matching CREATOR. It returns true once the code is
 * handled. Subclasses implement the listener methods, and the reply parcel is never written.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import n6.BinderStubBase;
import n6.ParcelCodec;

public abstract class WearableListenerStub
  extends BinderStubBase
  implements WearableListener
{
  public WearableListenerStub()
  {
    super("com.google.android.gms.wearable.internal.IWearableListener");
  }
  
  @Override
  protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
  {
    switch (paramInt1)
    {
    // Codes not listed here, such as 10 to 12 or anything above 13, return false. That reports the
    // transaction as unhandled instead of calling any listener method.
    default: 
      return false;
    case 1: 
      onDataChanged(ParcelCodec.createParcelable(paramParcel1, DataHolder.CREATOR));
      break;
    case 2: 
      onMessageReceived(ParcelCodec.createParcelable(paramParcel1, MessageEvent2.CREATOR));
      break;
    case 3: 
      onPeerConnected(ParcelCodec.createParcelable(paramParcel1, NodeEvent.CREATOR));
      break;
    case 4: 
      onPeerDisconnected(ParcelCodec.createParcelable(paramParcel1, NodeEvent.CREATOR));
      break;
    case 5: 
      // Code 5 carries a list, so it is read directly as a typed array list of NodeEvent rather
      // than through ParcelCodec.
      onConnectedNodes(paramParcel1.createTypedArrayList(NodeEvent.CREATOR));
      break;
    case 6: 
      onCapabilityInfo(ParcelCodec.createParcelable(paramParcel1, CapabilityInfo.CREATOR));
      break;
    case 7: 
      onChannelEvent(ParcelCodec.createParcelable(paramParcel1, ChannelEvent.CREATOR));
      break;
    case 8: 
      onCapabilityChanged(ParcelCodec.createParcelable(paramParcel1, CapabilityEvent.CREATOR));
      break;
    case 9: 
      onByteEvent(ParcelCodec.createParcelable(paramParcel1, ByteEvent.CREATOR));
      break;
    // Code 13 carries two arguments in order: the message and then a binder for the response
    // callback. They must be read in that order.
    case 13: 
      MessageEvent2 localMessageEvent2 = ParcelCodec.createParcelable(paramParcel1, MessageEvent2.CREATOR);
      IBinder localIBinder = paramParcel1.readStrongBinder();
      ConnectionInfo localConnectionInfo = null;
      // A null binder leaves the ConnectionInfo null, and onRpcRequest is still called.
      if (localIBinder != null)
      {
        // queryLocalInterface returns the in-process object when the binder lives in this process
        // and matches the descriptor. That object is used directly; otherwise the remote binder is
        // wrapped in a new ConnectionInfo.
        IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
        if ((localIInterface instanceof ConnectionInfo)) {
          localConnectionInfo = (ConnectionInfo)localIInterface;
        } else {
          localConnectionInfo = new ConnectionInfo(localIBinder);
        }
      }
      onRpcRequest(localMessageEvent2, localConnectionInfo);
    }
    // Every matched code, including 13, falls through to here and reports success.
    return true;
  }
}

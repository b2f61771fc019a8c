/*
 * Declares the event callbacks a listener receives: data, message, peer, capability, channel and
 * byte events, plus RPC requests. WearableListenerStub maps incoming transaction codes onto these
 * methods.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;

import java.util.List;

public interface WearableListener
  extends IInterface
{

  void onCapabilityChanged(CapabilityEvent paramCapabilityEvent);

  void onDataChanged(DataHolder paramDataHolder);

  void onConnectedNodes(List<NodeEvent> paramList);

  void onMessageReceived(MessageEvent2 paramMessageEvent);

  void onPeerConnected(NodeEvent paramNodeEvent);

  void onChannelEvent(ChannelEvent paramChannelEvent);

  void onCapabilityInfo(CapabilityInfo paramCapabilityInfo);

  void onByteEvent(ByteEvent paramByteEvent);

  /**
   * The ConnectionInfo argument is null when the request carried no binder.
   */
  void onRpcRequest(MessageEvent2 paramMessageEvent, ConnectionInfo paramConnectionInfo);

  void onPeerDisconnected(NodeEvent paramNodeEvent);
}

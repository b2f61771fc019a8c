/*
 * Declares the callback interface that receives results, with one method per result type, plus
 * onStatus for a bare Status and onDataHolder for a DataHolder. Because it extends IInterface, an
 * instance can travel as a binder. WearableServiceProxy writes one as the first argument of every
 * call it sends, so results come back through these methods rather than as return values.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface WearableCallbacks extends IInterface {

  /**
   * Each method takes exactly one argument, so a result type maps to a single callback.
   */
  void onResult(ResultParcel paramResultParcel);

  void onStatus(Status paramStatus);

  void onValue(IntParcel paramIntParcel);

  void onVersion(VersionParcel paramVersionParcel);

  void onExtra(ExtraParcel paramExtraParcel);

  void onGroup(GroupParcel paramGroupParcel);

  void onHeader(HeaderParcel paramHeaderParcel);

  void onFlags(IntTwoFlagsParcel paramFlagParcel);

  void onPair(PairParcel paramPairParcel);

  void onCount(CountParcel paramCountParcel);

  void onBlob(BlobParcel paramBlobParcel);

  void onFrame(FrameParcel paramFrameParcel);

  void onDetail(DetailParcel paramDetailParcel);

  void onInfo(InfoParcel paramInfoParcel);

  void onDataItem(DataItemParcel paramDataItemParcel);

  void onByteArray(ByteArrayParcel paramByteArrayParcel);

  void onNodeList(NodeListParcel paramNodeListParcel);

  void onDataHolder(DataHolder paramDataHolder);

  void onMessageResult(MessageResultParcel paramMessageResultParcel);

  void onTag(TagParcel paramTagParcel);

  void onResponse(ResponseParcel paramResponseParcel);

  /**
   * Takes the same ResponseParcel type as onResponse, so which of the two is invoked is the only
   * thing distinguishing the two outcomes.
   */
  void onResponseAck(ResponseParcel paramResponseParcel);

  void onStatusInfo(StatusInfoParcel paramStatusInfoParcel);

  void onRecord(RecordParcel paramRecordParcel);

  void onConnectionConfig(ConnectionConfigParcel paramConnectionConfig);

  void onIntFlag(IntFlagParcel paramIntFlagParcel);

  void onVersionV2(VersionParcelV2 paramVersionParcelV2);

  void onConnectionConfigs(ConnectionConfigArrayParcel paramConnectionConfigArrayParcel);

  void onIntOnly(IntOnlyParcel paramIntOnlyParcel);

  void onList(ListParcel paramListParcel);
}

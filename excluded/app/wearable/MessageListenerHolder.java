/*
 * Converts a message result parcel into a SendMessageResultImpl, pairing the converted status with
 * the parcel's count, and hands it to the inherited setResult.
 */
package app.wearable;

import com.google.android.gms.wearable.MessageApi;

import u5.ResultCallbackHolder;

final class MessageListenerHolder
  extends ResultHolder<MessageApi.b_2>
{
  
  public MessageListenerHolder(ResultCallbackHolder<MessageApi.b_2> paramCallbackHolder)
  {
    super(paramCallbackHolder);
  }
  
  @Override
  public final void onMessageResult(MessageResultParcel parcel)
  {
    setResult(new SendMessageResultImpl(StatusConverter.convert(parcel.status), parcel.count));
  }
}

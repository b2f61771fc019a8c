package app.wearable;

import android.os.IBinder;

import n6.BinderProxyBase;

/**
 * A proxy to a class implementing {@link WearableListener}
 */
public final class WearableListenerProxy
  extends BinderProxyBase
  implements WearableListener
{

  /**
   * Initialize with an existing binder
   */
  WearableListenerProxy(IBinder binder)
  {
    // Must equal the descriptor that WearableListenerStub passes, since both ends name one
    // interface.
    super(binder, "com.google.android.gms.wearable.internal.IWearableListener");
  }
}

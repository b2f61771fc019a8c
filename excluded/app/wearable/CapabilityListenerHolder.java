/*
 * Stores one CapabilityEvent and, in its first callback, casts the given object to
 * CapabilityApi.a_2 and calls q with that stored event; the no-argument callback is empty.
 */
package app.wearable;

import com.google.android.gms.wearable.CapabilityApi;

final class CapabilityListenerHolder
  implements com.google.android.gms.common.api.internal.d_2.b_2
{
  final CapabilityEvent capability;
  
  @Override
  public final void a(Object paramObject)
  {
    ((CapabilityApi.a_2)paramObject).q(capability);
  }
  
  @Override
  public final void b() {}
  
  CapabilityListenerHolder(CapabilityEvent paramCapabilityEvent)
  {
    capability = paramCapabilityEvent;
  }
}

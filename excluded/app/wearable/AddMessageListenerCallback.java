/*
 * Stores a message listener, its ListenerHolder and its intent filters, and when invoked passes
 * them to ClientImpl.addMessageListener, in the same way AddDataListenerCallback does for data
 * listeners. The filters array is kept by reference and not copied, so later changes the caller
 * makes to it show up in the registration.
 */
package app.wearable;

import android.content.IntentFilter;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.MessageClient;

final class AddMessageListenerCallback implements u5.j_2 {
    private final MessageClient.OnMessageReceivedListener listener;
    private final ListenerHolder listenerHolder;
    private final IntentFilter[] filters;

    AddMessageListenerCallback(final MessageClient.OnMessageReceivedListener listener,
            final ListenerHolder listenerHolder,
            final IntentFilter[] filters) {
        this.listener = listener;
        this.listenerHolder = listenerHolder;
        this.filters = filters;
    }

    /**
     * The first argument must be a ClientImpl and the second an x6.k_2, which is wrapped in a new
     * ListenerCallback on every call.
     */
    @Override
    public final void accept(final Object serviceApi, final Object resultHolder) {
        final MessageClient.OnMessageReceivedListener listener = this.listener;
        final ListenerHolder listenerHolder = this.listenerHolder;
        final IntentFilter[] filters = this.filters;
        final ClientImpl clientImpl = (ClientImpl) serviceApi;
        final x6.k_2 taskCompletionSource = (x6.k_2) resultHolder;
        clientImpl.addMessageListener(new ListenerCallback(taskCompletionSource), listener, listenerHolder, filters);
    }
}

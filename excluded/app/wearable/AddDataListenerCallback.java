/*
 * Carries a data listener, its ListenerHolder and its intent filters until a registration runs,
 * then hands them to ClientImpl.addDataListener. WearableDataClient builds a new one for each
 * listener it adds and pairs it with a DataClientCallback for the same listener, so both callbacks
 * must refer to the same listener object.
 */
package app.wearable;

import android.content.IntentFilter;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.DataClient;

final class AddDataListenerCallback implements u5.j_2 {
    private final DataClient.OnDataChangedListener dataListener;
    private final ListenerHolder listenerHolder;
    private final IntentFilter[] filters;

    AddDataListenerCallback(final DataClient.OnDataChangedListener dataListener,
            final ListenerHolder listenerHolder,
            final IntentFilter[] filters) {
        this.dataListener = dataListener;
        this.listenerHolder = listenerHolder;
        this.filters = filters;
    }

    /**
     * Casts the two untyped arguments to ClientImpl and x6.k_2, so arguments of any other type
     * cause a ClassCastException here.
     */
    @Override
    public final void accept(final Object serviceApi, final Object resultHolder) {
        final DataClient.OnDataChangedListener dataListener = this.dataListener;
        final ListenerHolder listenerHolder = this.listenerHolder;
        final IntentFilter[] filters = this.filters;
        final ClientImpl clientImpl = (ClientImpl) serviceApi;
        final x6.k_2 taskCompletionSource = (x6.k_2) resultHolder;
        clientImpl.addDataListener(new ListenerCallback(taskCompletionSource), dataListener, listenerHolder, filters);
    }
}

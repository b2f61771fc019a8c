/*
 * Removal callback that WearableDataClient pairs with AddDataListenerCallback. When run, it passes
 * the stored data listener to ClientImpl.removeDataListener, together with a new DataItemCallback
 * that wraps the x6.k_2 argument.
 */
package app.wearable;

import com.google.android.gms.wearable.DataClient;

final class DataClientCallback implements u5.j_2 {

    private final DataClient.OnDataChangedListener dataListener;

    DataClientCallback(final DataClient.OnDataChangedListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public final void accept(final Object serviceApi, final Object resultHolder) {
        final DataClient.OnDataChangedListener dataListener = this.dataListener;
        final ClientImpl clientImpl = (ClientImpl) serviceApi;
        final x6.k_2 taskCompletionSource = (x6.k_2) resultHolder;
        clientImpl.removeDataListener(new DataItemCallback(taskCompletionSource), dataListener);
    }
}

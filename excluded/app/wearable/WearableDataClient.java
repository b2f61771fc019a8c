/*
 * A DataClient that registers data listeners through RegistrationMethods. Each listener is wrapped
 * in a ListenerHolder and paired with an add callback and a remove callback that share that holder
 * and listener, and the pair is submitted under method key 24015.
 */
package app.wearable;

import android.app.Activity;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataClient;

public final class WearableDataClient extends DataClient {
    private final DataApi dataApi;

    public WearableDataClient(@NonNull final Activity activity, @NonNull final t5.e_2.a_2 settings) {
        super(activity, settings);
        this.dataApi = new DataApiImpl();
    }

    /**
     * The same dataListener goes to both AddDataListenerCallback and DataClientCallback, so the
     * removal step targets exactly the listener that the add step registered.
     */
    private final x6.j_2<Void> addListenerInternal(final DataClient.OnDataChangedListener dataListener,
            final IntentFilter[] filters) {
        final ListenerHolder listenerHolder = ListenerHolders.createListenerHolder(dataListener, o(), "DataListener");
        return k(RegistrationMethods.builder()
                .withHolder(listenerHolder)
                .b(new AddDataListenerCallback(dataListener, listenerHolder, filters))
                .d(new DataClientCallback(dataListener))
                .setMethodKey(24015)
                .build());
    }

    /**
     * Registers the listener with a one-element filter array built for the DATA_CHANGED action
     * string.
     */
    @Override
    public final x6.j_2<Void> u(@NonNull final DataClient.OnDataChangedListener dataListener) {
        return addListenerInternal(dataListener, new IntentFilter[]{IntentFilters.createFilter("com.google.android.gms.wearable.DATA_CHANGED")});
    }
}

/*
 * Receives wearable events as a WearableListenerStub and forwards each one to the ListenerHolder
 * set for its kind, wrapped in a callback object such as DataCallback or MessageCallback. Each
 * static factory sets exactly one holder and leaves the others null. Events of a kind with no
 * holder are dropped, except data events, whose DataHolder is closed. clearListeners empties all
 * four holders, after which every handler ignores its events. Peer, byte, capability-info and node
 * events are never forwarded.
 */
package app.wearable;

import android.content.IntentFilter;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;

import java.util.List;

import javax.annotation.Nullable;

@VisibleForTesting
public final class WearableListenerRegistration<T> extends WearableListenerStub {
    /**
     * Fixed at construction and returned as is by getIntentFilters, which WearableListenerInfo
     * uses to describe this registration.
     */
    private final IntentFilter[] intentFilters;
    @Nullable
    private final String tag;

    /**
     * Each of the four holders is set by at most one factory and cleared by clearListeners; a null
     * holder means events of that kind are not delivered.
     */
    private ListenerHolder<? extends DataApi.DataListener> dataListener;
    private ListenerHolder<? extends MessageApi.MessageListener> messageListener;
    private ListenerHolder<? extends ChannelApi.ChannelListener> channelListener;
    private ListenerHolder<? extends CapabilityApi.CapabilityListener> capabilityListener;

    /**
     * Every factory here passes a null tag, so only the filters come from the caller.
     */
    private WearableListenerRegistration(final IntentFilter[] intentFilters, @Nullable final String tag) {
        this.intentFilters = w5.r_2.j(intentFilters);
        this.tag = tag;
    }

    public static WearableListenerRegistration<DataApi.DataListener> forDataListener(
            final ListenerHolder<? extends DataApi.DataListener> dataListener,
            final IntentFilter[] intentFilters) {
        final WearableListenerRegistration<DataApi.DataListener> registration = new WearableListenerRegistration<>(
                intentFilters,
                null);
        // The holder passes through w5.r_2.j before it is stored, as the filters do in the
        // constructor.
        registration.dataListener = w5.r_2.j(dataListener);
        return registration;
    }

    public static WearableListenerRegistration<MessageApi.MessageListener> forMessageListener(
            final ListenerHolder<? extends MessageApi.MessageListener> messageListener,
            final IntentFilter[] intentFilters) {
        final WearableListenerRegistration<MessageApi.MessageListener> registration = new WearableListenerRegistration<>(
                intentFilters,
                null);
        registration.messageListener = w5.r_2.j(messageListener);
        return registration;
    }

    public static WearableListenerRegistration<CapabilityApi.CapabilityListener> forCapabilityListener(
            final ListenerHolder<? extends CapabilityApi.CapabilityListener> capabilityListener,
            final IntentFilter[] intentFilters) {
        final WearableListenerRegistration<CapabilityApi.CapabilityListener> registration = new WearableListenerRegistration<>(
                intentFilters,
                null);
        registration.capabilityListener = w5.r_2.j(capabilityListener);
        return registration;
    }

    /**
     * Skips null, so clearListeners can release all four fields whether or not they were ever set.
     */
    private static void releaseListener(final ListenerHolder<?> listenerHolder) {
        if (listenerHolder != null) {
            listenerHolder.a();
        }
    }

    /**
     * Each holder gets a() before its field is nulled, so the release sees the holder that was
     * registered. A second call finds only nulls and skips them.
     */
    public final void clearListeners() {
        releaseListener(dataListener);
        this.dataListener = null;

        releaseListener(messageListener);
        this.messageListener = null;

        releaseListener(channelListener);
        this.channelListener = null;

        releaseListener(capabilityListener);
        this.capabilityListener = null;
    }

    @Override
    public final void onDataChanged(final DataHolder dataHolder) {
        // Read into a local once, so if clearListeners runs on another thread between the null
        // check and the notify, this cannot dereference null.
        final ListenerHolder<? extends DataApi.DataListener> dataListener = this.dataListener;
        if (dataListener != null) {
            dataListener.notifyListener(new DataCallback(dataHolder));
        } else {
            // Nobody takes over the buffer, so release it here.
            dataHolder.close();
        }
    }

    @Override
    public final void onMessageReceived(final MessageEvent2 messageEvent2) {
        // Unlike onDataChanged, nothing is released when no message holder is set; the event is
        // simply not delivered.
        final ListenerHolder<? extends MessageApi.MessageListener> messageListener = this.messageListener;
        if (messageListener != null) {
            messageListener.notifyListener(new MessageCallback(messageEvent2));
        }
    }

    @Override
    public final void onPeerConnected(final MessageEvent2 messageEvent2, final ConnectionInfo connectionInfo) {
    }

    @Override
    public final void onByteEvent(final ByteEvent byteEvent) {
    }

    @Override
    public final void onChannelChanged(final ChannelEvent channelEvent) {
        final ListenerHolder<? extends ChannelApi.ChannelListener> channelListener = this.channelListener;
        if (channelListener != null) {
            channelListener.notifyListener(new ChannelCallback(channelEvent));
        }
    }

    @Override
    public final void onCapabilityChanged(final CapabilityEvent capabilityEvent) {
        final ListenerHolder<? extends CapabilityApi.CapabilityListener> capabilityListener = this.capabilityListener;
        if (capabilityListener != null) {
            capabilityListener.notifyListener(new CapabilityListenerHolder(capabilityEvent));
        }
    }

    @Override
    public final void onCapabilityInfo(final CapabilityInfo capabilityInfo) {
    }

    @Override
    public final void onNodeChanged(final NodeEvent nodeEvent) {
    }

    @Override
    public final void onNodesChanged(final List<NodeEvent> list) {
    }

    @Override
    public final void onNodeRemoved(NodeEvent nodeEvent) {
    }

    public final IntentFilter[] getIntentFilters() {
        return intentFilters;
    }

    /**
     * Null for every registration built by the factories in this class.
     */
    @Nullable
    public final String getTag() {
        return tag;
    }
}

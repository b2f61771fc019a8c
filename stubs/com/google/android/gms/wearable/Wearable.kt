/*
 * Stand-in for the Wear data layer (com.google.android.gms.wearable), which needs Google Play
 * services and a paired device: the clients this project calls, over one network per application.
 * It keeps the nodes that its caller connects (connectNode plays the paired device's part); a
 * message sent to a connected node reaches, on the main thread, every listener added through
 * MessageClient.addListener, and fails for an unknown node. The clients answer with real Tasks.
 */
package com.google.android.gms.wearable

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.WeakHashMap

object Wearable {
    private val networks = WeakHashMap<Context, Network>()

    private fun network(context: Context) =
        synchronized(networks) { networks.getOrPut(context.applicationContext) { Network() } }

    @JvmStatic fun getDataClient(context: Context) = DataClient()
    @JvmStatic fun getMessageClient(context: Context) = MessageClient(network(context))
    @JvmStatic fun getCapabilityClient(context: Context) = CapabilityClient()
    @JvmStatic fun getNodeClient(context: Context) = NodeClient(network(context))
}

internal class Network {
    val nodes = mutableListOf<Node>()
    val messageListeners = mutableListOf<MessageClient.OnMessageReceivedListener>()
    var requestId = 0
}

interface Node {
    val id: String
}

interface MessageEvent {
    val path: String
}

private class ReceivedMessage(override val path: String) : MessageEvent

class DataEventBuffer

interface CapabilityInfo

class NodeClient internal constructor(private val network: Network) {
    val connectedNodes: Task<List<Node>>
        get() = Tasks.forResult(synchronized(network) { network.nodes.toList() })

    /** The paired device's part: makes a node with this id reachable. */
    fun connectNode(nodeId: String): Node = synchronized(network) {
        network.nodes.firstOrNull { it.id == nodeId } ?: object : Node {
            override val id = nodeId
        }.also { network.nodes.add(it) }
    }
}

class MessageClient internal constructor(private val network: Network) {
    fun interface OnMessageReceivedListener {
        fun onMessageReceived(messageEvent: MessageEvent)
    }

    fun addListener(listener: OnMessageReceivedListener): Task<Void> {
        synchronized(network) { network.messageListeners.add(listener) }
        return Tasks.forResult(null)
    }

    fun removeListener(listener: OnMessageReceivedListener): Task<Boolean> =
        Tasks.forResult(synchronized(network) { network.messageListeners.remove(listener) })

    fun sendMessage(nodeId: String, path: String, data: ByteArray): Task<Int> {
        val (requestId, listeners) = synchronized(network) {
            if (network.nodes.none { it.id == nodeId }) {
                return Tasks.forException(IllegalArgumentException("Unknown node: $nodeId"))
            }
            ++network.requestId to network.messageListeners.toList()
        }
        val event = ReceivedMessage(path)
        Handler(Looper.getMainLooper()).post { listeners.forEach { it.onMessageReceived(event) } }
        return Tasks.forResult(requestId)
    }
}

/**
 * Data items are not kept by this stand-in and capabilities do not change, so these listeners are
 * never called: adding one succeeds, and removing it reports it as removed.
 */
class DataClient internal constructor() {
    fun interface OnDataChangedListener {
        fun onDataChanged(dataEvents: DataEventBuffer)
    }

    fun addListener(listener: OnDataChangedListener): Task<Void> = Tasks.forResult(null)

    fun removeListener(listener: OnDataChangedListener): Task<Boolean> = Tasks.forResult(true)
}

class CapabilityClient internal constructor() {
    fun interface OnCapabilityChangedListener {
        fun onCapabilityChanged(capabilityInfo: CapabilityInfo)
    }

    fun addListener(listener: OnCapabilityChangedListener, uri: Uri, filterType: Int): Task<Void> =
        Tasks.forResult(null)

    fun removeListener(listener: OnCapabilityChangedListener): Task<Boolean> = Tasks.forResult(true)

    companion object {
        const val FILTER_REACHABLE = 1
    }
}

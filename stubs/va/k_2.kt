/*
 * Stand-ins for Flutter's method channel (Flutter is not served), under the names the phone
 * MainActivity uses: k_2 is a channel, e() sets its handler; j_2 is a call (a: method name,
 * b: arguments); k_2.d_2 is the call's result; Messenger keeps each channel's handler and
 * delivers calls to it as the Dart side would send them.
 */
package va

class j_2(val a: String, val b: Any?)

class k_2(private val messenger: Messenger, private val name: String) {
    interface d_2 {
        fun success(result: Any?)

        fun notImplemented()
    }

    fun e(handler: (j_2, d_2) -> Unit) = messenger.setHandler(name, handler)
}

class Messenger {
    private val handlers = mutableMapOf<String, (j_2, k_2.d_2) -> Unit>()

    fun setHandler(channel: String, handler: (j_2, k_2.d_2) -> Unit) {
        handlers[channel] = handler
    }

    /** Delivers a call on [channel]; false when no handler is set there. */
    fun send(channel: String, call: j_2, result: k_2.d_2): Boolean {
        val handler = handlers[channel] ?: return false
        handler(call, result)
        return true
    }
}

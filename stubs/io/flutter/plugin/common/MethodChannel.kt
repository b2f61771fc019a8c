/*
 * Stand-ins for Flutter's method channel (Flutter is not served), as the phone MainActivity uses
 * it: MethodChannel is a channel, setMethodCallHandler() sets its handler; MethodCall is a call
 * (method name and arguments); MethodChannel.Result is the call's result; BinaryMessenger keeps
 * each channel's handler and delivers calls to it as the Dart side would send them.
 */
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }

    fun setMethodCallHandler(handler: (MethodCall, Result) -> Unit) = messenger.setHandler(name, handler)
}

class BinaryMessenger {
    private val handlers = mutableMapOf<String, (MethodCall, MethodChannel.Result) -> Unit>()

    fun setHandler(channel: String, handler: (MethodCall, MethodChannel.Result) -> Unit) {
        handlers[channel] = handler
    }

    /** Delivers a call on [channel]; false when no handler is set there. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result): Boolean {
        val handler = handlers[channel] ?: return false
        handler(call, result)
        return true
    }
}

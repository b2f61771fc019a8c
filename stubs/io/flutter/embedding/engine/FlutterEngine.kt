/*
 * Stand-in for the Flutter engine (Flutter is not served), as the phone MainActivity uses it:
 * dartExecutor.binaryMessenger is the messenger that method channels register on. No Dart code
 * runs here; whoever plays the Dart side delivers calls through the messenger.
 */
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = DartExecutor()

    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }
}

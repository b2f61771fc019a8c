/*
 * Stand-in for the Flutter engine (Flutter is not served), under the name the phone MainActivity
 * uses: j() gives the engine's executor, whose m() gives the messenger that method channels
 * register on. No Dart code runs here; whoever plays the Dart side delivers calls through the
 * messenger.
 */
package io.flutter.embedding.engine

import va.Messenger

class a_2 {
    private val executor = Executor()

    fun j() = executor

    class Executor {
        private val messenger = Messenger()

        fun m() = messenger
    }
}

/*
 * Stand-in for the Wear data layer's WearableListenerService (see Wearable.kt): a Service whose
 * callbacks Play services would call; here whoever plays its part calls them.
 */
package com.google.android.gms.wearable

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class WearableListenerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onDataChanged(dataEvents: DataEventBuffer) {}

    open fun onMessageReceived(messageEvent: MessageEvent) {}
}

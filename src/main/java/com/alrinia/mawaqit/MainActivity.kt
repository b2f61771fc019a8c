package com.alrinia.mawaqit

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.time.PrayerTimeHelper
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.alrinia.mawaqit.data.MawaqitSharedPrefs
import com.alrinia.mawaqit.data.MawaquitCalendar
import com.alrinia.mawaqit.data.MosqueInformation
import com.alrinia.mawaqit.provider.RectangleAppWidgetProvider
import com.alrinia.mawaqit.provider.SquareAppWidgetProvider
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Relays clock format, language and main mosque names to connected Wear nodes, and resends them
 * when a watch asks.
 */
class MainActivity: FlutterActivity(), DataClient.OnDataChangedListener, CapabilityClient.OnCapabilityChangedListener, MessageClient.OnMessageReceivedListener {
    private var language : String? = null
    private var format24 : Boolean? = null
    private lateinit var mosqueInformation: MosqueInformation
    private var mainMosqueNames : String ?= null
    /**
     * Each client is created on first use, bound to this activity.
     */
    private val dataClient: DataClient by lazy { Wearable.getDataClient(this) }
    private val messageClient: MessageClient by lazy { Wearable.getMessageClient(this) }
    private val capabilityClient: CapabilityClient by lazy { Wearable.getCapabilityClient(this) }
    private val nodeClient: NodeClient by lazy { Wearable.getNodeClient(this) }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Flutter pairs a method channel by name, so this string must equal the Dart side's
        // channel name.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "com.mawaqit.app/app_group"
        ).setMethodCallHandler(
            ::onMethodCall,
        )
    }

    /**
     * The value is kept in a field so onMessageReceived() can resend it on a watch sync request.
     */
    private fun updateClockFormat(bool: Boolean, sendSave: Boolean) {
        format24 = bool
        val prefs = MawaqitSharedPrefs(contextSharedPrefs = applicationContext)
        prefs.saveBoolean(keyBoolean = "com.alrinia.mawaqit.format24", valueBoolean = bool)
        // Only the direct method calls reschedule alarms; setMainMosque passes false.
        if (sendSave) {
            PrayerTimeHelper().scheduleAlarms(applicationContext, 0)
        }
        sendClockFormat(bool)
    }

    private fun updateLanguage(language: String, sendSave: Boolean) {
        this.language = language
        val prefs = MawaqitSharedPrefs(contextSharedPrefs = applicationContext)
        prefs.saveString(keyString = "com.alrinia.mawaqit.Language", valueString = language)
        if (sendSave) {
            PrayerTimeHelper().scheduleAlarms(applicationContext, 0)
        }
        sendLanguage(language)
    }

    /**
     * The message path is the payload, e.g. "updateClockFormat/true"; the data bytes are always
     * empty.
     */
    private fun sendClockFormat(bool: Boolean) = sendMessage("updateClockFormat/$bool")

    @SuppressLint("VisibleForTests")
    private fun sendMainMosque(mosques: String) = sendMessage("setMainMosque/$mosques")

    private fun sendLanguage(language: String) = sendMessage("updateLanguage/$language")

    private fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when (call.method) {
            "updateClockFormat" -> {
                val mapArg = call.arguments as Map<*, *>
                // single() throws unless the map has exactly one entry.
                val value = mapArg.values.single() as Boolean
                updateClockFormat(bool = value, sendSave = true)
                result.success(null)
            }

            "setMainMosque" -> {
                // The arguments are a positional list; slots 1 to 7 and 10 are read below.
                val value = call.arguments as ArrayList<*>
                // Keep the mosque names and send them to the watch
                if (value.size > 7) {
                    // The names are joined with commas, e.g. ["A", "B"] becomes "A,B".
                    val mosques = (value[8] as List<*>).joinToString(",")
                    mainMosqueNames = mosques
                    sendMainMosque(mosques)
                }

                val name = value[1] as String
                val calendar = value[2] as List<MawaquitCalendar>
                // A null value becomes an empty list and turns mosqueOfSalam off.
                val timeZone = value[3] as List<*>?
                val language = value[4] as String
                updateLanguage(language = language, sendSave = false)
                val format24 = value[5] as Boolean
                val jumua_delta = value[6] as Int
                val clockFormat24 = value[7] as Boolean
                updateClockFormat(bool = clockFormat24, sendSave = false)
                val mosqueOfSalam = value[10] as Boolean

                this.mosqueInformation = MosqueInformation(
                    name = name,
                    calendar = calendar,
                    shuruk_delta = timeZone ?: listOf(),
                    format24 = format24,
                    jumua_delta = jumua_delta,
                    mosqueOfSalam = mosqueOfSalam && !timeZone.isNullOrEmpty()
                )
                // This scope is not tied to the activity, so the save can finish after the
                // activity is gone.
                CoroutineScope(Dispatchers.IO).launch {
                    val prefs = MawaqitSharedPrefs(contextSharedPrefs = applicationContext)

                    prefs.saveMosqueInformation(
                        mosqueInformation = mosqueInformation
                    )
                }
                result.success(null)
            }

            "updateLanguage" -> {
                val mapArg = call.arguments as Map<*, *>
                val value = mapArg.values.single() as String
                updateLanguage(language = value, sendSave = true)
                result.success(null)
            }

            else -> {
                // Unknown methods still reach the widget refresh below.
                result.notImplemented()
            }
        }
        // Refresh the app widgets
        val rectangleWidget =
            Intent(this, RectangleAppWidgetProvider::class.java)
                .apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    // This gives an empty array when no widget of this provider is placed.
                    val ids = AppWidgetManager.getInstance(application)
                        .getAppWidgetIds(
                            ComponentName(
                                application,
                                RectangleAppWidgetProvider::class.java
                            )
                        )
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                }
        sendBroadcast(rectangleWidget)

        val squareWidget =
            Intent(this, SquareAppWidgetProvider::class.java)
                .apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    val ids = AppWidgetManager.getInstance(application)
                        .getAppWidgetIds(
                            ComponentName(
                                application,
                                SquareAppWidgetProvider::class.java
                            )
                        )
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                }
        sendBroadcast(squareWidget)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onStop and onDestroy both reschedule alarms with 15.
        PrayerTimeHelper().scheduleAlarms(applicationContext, 15)
    }

    override fun onResume() {
        super.onResume()
        dataClient.addListener(this)
        messageClient.addListener(this)
        capabilityClient.addListener(this, Uri.parse("wear://"), CapabilityClient.FILTER_REACHABLE)
    }

    override fun onPause() {
        super.onPause()
        dataClient.removeListener(this)
        messageClient.removeListener(this)
        capabilityClient.removeListener(this)
    }

    override fun onStop() {
        super.onStop()
        PrayerTimeHelper().scheduleAlarms(applicationContext, 15)
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        Log.d("MainActivity", "message received from Wear (MAinActivity)")
        // Only values already set in this instance are resent; null fields are skipped.
        if (messageEvent.path.startsWith("watchSyncRequest")) {
            if (mainMosqueNames != null) sendMainMosque(mainMosqueNames!!)
            if (language != null) sendLanguage(language!!)
            if (format24 != null) sendClockFormat(format24!!)
        }
    }

    private fun sendMessage(message : String) {
        // lifecycleScope cancels pending sends when the activity is destroyed.
        lifecycleScope.launch {
            try {
                // This suspends until the connected node list arrives; each node is then messaged
                // in parallel.
                val nodes = nodeClient.connectedNodes.await()
                nodes.map { node ->
                    async {
                        // The async block does not await the send task, so awaitAll does not wait
                        // for delivery; the outcome is only logged.
                        messageClient
                            .sendMessage(node.id, message, ByteArray(0))
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    Log.d(
                                        "MainActivity", "Starting activity requests sent successfully : message = $message"
                                    )
                                } else {
                                    Log.d(
                                        "MainActivity", "Starting activity requests Failure : message = $message"
                                    )
                                }
                            }
                    }
                }.awaitAll()
            }
            catch (cancellationException: CancellationException) {
                // Cancellation is rethrown so the coroutine stops normally; any other exception is
                // only logged.
                throw cancellationException
            }
            catch (exception: Exception) {
                Log.d("MainActivity", "Starting activity failed: $exception")
            }
        }
    }
}

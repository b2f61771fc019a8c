/*
 * Robolectric tests of the phone side's Flutter method channel, the watch sync request and
 * exact-alarm scheduling. Each test plays the Dart side by sending a MethodCall straight through
 * MainActivity's engine messenger and records the message paths that reach a connected watch node.
 * It then checks preferences, scheduled alarms and widget-update broadcasts, waiting with
 * idleUntil while the background work finishes.
 */
package com.alrinia.mawaqit

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import app.time.PrayerTimeHelper
import com.alrinia.mawaqit.data.MawaqitSharedPrefs
import com.alrinia.mawaqit.provider.RectangleAppWidgetProvider
import com.alrinia.mawaqit.provider.SquareAppWidgetProvider
import com.google.android.gms.wearable.Wearable
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class PhoneChannelTest {
    private val received = mutableListOf<String>()
    private var notImplemented = false
    private var succeeded = false
    /**
     * Records whether the channel answered success or notImplemented, so tests can tell handled
     * calls from unknown ones.
     */
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) {
            succeeded = true
        }

        override fun notImplemented() {
            notImplemented = true
        }
    }
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Exact alarms are allowed by default so the scheduling paths run; one test turns this
        // off.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The watch's part: a connected node that records what reaches it.
        Wearable.getNodeClient(app).connectNode("watch")
        Wearable.getMessageClient(app).addListener { received.add(it.path) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The Dart side's part: a call on the app group channel. */
    private fun call(method: String, arguments: Any?) {
        activity.flutterEngine.dartExecutor.binaryMessenger.send("com.mawaqit.app/app_group", MethodCall(method, arguments), result)
    }

    /**
     * Only update broadcasts count, listed by target class in send order, so tests can check both
     * which widgets were refreshed and how many times.
     */
    private fun refreshedWidgets() = shadowOf(app).broadcastIntents
        .filter { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        .map { it.component!!.className }

    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    private fun alarmsScheduled() = alarms.scheduledAlarms.size

    @Test
    fun `updateClockFormat stores the format, tells the watch, sets an alarm and refreshes the widgets`() {
        call("updateClockFormat", mapOf("format24" to true))
        // Waits for the message to reach the watch before reading preferences, alarms and
        // broadcasts.
        idleUntil { "updateClockFormat/true" in received }

        assertTrue(MawaqitSharedPrefs(app).loadBoolean("com.alrinia.mawaqit.format24"))
        assertEquals(1, alarmsScheduled())
        // Order matters here: the rectangle provider's refresh is expected before the square one.
        assertEquals(listOf(RectangleAppWidgetProvider::class.java.name, SquareAppWidgetProvider::class.java.name), refreshedWidgets())
        assertFalse(notImplemented)
        assertTrue(succeeded)
    }

    @Test
    fun `updateLanguage stores the language, tells the watch, sets an alarm and refreshes the widgets`() {
        call("updateLanguage", mapOf("language" to "ar"))
        idleUntil { "updateLanguage/ar" in received }

        assertEquals("ar", MawaqitSharedPrefs(app).loadString("com.alrinia.mawaqit.Language"))
        assertEquals(1, alarmsScheduled())
        assertEquals(2, refreshedWidgets().size)
    }

    @Test
    fun `any other method is not implemented, and the widgets are refreshed still`() {
        call("getBatteryLevel", null)
        // Waits on the widget broadcasts instead, since no watch message comes for an unknown
        // method.
        idleUntil { refreshedWidgets().size == 2 }

        assertTrue(notImplemented)
        assertFalse(succeeded)
        assertEquals(0, alarmsScheduled())
        assertTrue(received.isEmpty())
    }

    @Test
    fun `a watch sync request makes the phone resend what it holds`() {
        call("updateLanguage", mapOf("language" to "fr"))
        call("updateClockFormat", mapOf("format24" to false))
        // Both messages, one per call, must arrive before the log is cleared, so the sync check
        // sees only what follows.
        idleUntil { received.size == 2 }
        received.clear()

        val phone = Wearable.getNodeClient(app).connectNode("phone")
        Wearable.getMessageClient(app).sendMessage(phone.id, "watchSyncRequest", ByteArray(0))
        // At least five paths are awaited: the request itself, which this listener also sees, plus
        // the resent paths, possibly more than once; distinct below drops the repeats.
        idleUntil { received.size >= 5 }

        assertEquals(listOf("watchSyncRequest", "updateLanguage/fr", "updateClockFormat/false"), received.distinct())
    }

    @Test
    fun `stopping the screen sets an alarm 15 minutes on, whose firing refreshes both widgets`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.pause().stop()
        val alarm = alarms.peekNextScheduledAlarm()!!
        // Minutes from now to the trigger; the range 14.9 to 15.0 allows up to six seconds between
        // scheduling and this check.
        val minutes = (alarm.triggerAtTime - System.currentTimeMillis()) / 60_000.0
        assertTrue("$minutes", minutes in 14.9..15.0)

        // Broadcasts from setup are cleared so that only the alarm's refresh is counted.
        shadowOf(app).clearBroadcastIntents()
        alarms.fireAlarm(alarm)
        idleUntil { refreshedWidgets().size == 2 }
        assertEquals(setOf(RectangleAppWidgetProvider::class.java.name, SquareAppWidgetProvider::class.java.name), refreshedWidgets().toSet())
    }

    @Test
    fun `without the exact alarm permission the settings screen opens and no alarm is set`() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // Called directly, outside any activity, with the permission turned off.
        PrayerTimeHelper().scheduleAlarms(app, 0)

        assertEquals(0, alarmsScheduled())
        assertEquals(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).nextStartedActivity.action)
    }
}

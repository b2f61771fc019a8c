/*
 * Tests the phone's home screen widgets: the rectangle and square providers, and the
 * "com.mawaqit.app/app_group" Flutter channel that stores the main mosque. The store helper writes
 * the clock format and a MosqueInformation into MawaqitSharedPrefs, with a calendar shaped as the
 * channel sends it. Widgets created through the shadow AppWidgetManager then render from those
 * prefs, and getViewFor returns their current views. Countdowns are driven by each provider's
 * ChronoTimer, whose ticks update the placed widgets through the manager. The day is built inside
 * withinMinute, so the expected next prayer holds while the widget renders.
 */
package com.alrinia.mawaqit.provider

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.alrinia.mawaqit.MainActivity
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.daySchedule
import com.alrinia.mawaqit.data.MawaqitSharedPrefs
import com.alrinia.mawaqit.data.MawaquitCalendar
import com.alrinia.mawaqit.data.MosqueInformation
import com.alrinia.mawaqit.idleUntil
import com.alrinia.mawaqit.withinMinute
import com.google.android.gms.wearable.Wearable
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.time.LocalTime
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    /**
     * A getter, so each use wraps the manager of the current test's application.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val iqama = listOf("+20", "+10", "+10", "+5", "+15")

    /** Twelve months of the same day, as the Dart side sends a calendar: maps keyed "1" to "31". */
    private fun channelCalendar(day: List<String>) = (1..12).map { (1..31).associate { d -> d.toString() to day } }

    /**
     * The maps are cast to List<MawaquitCalendar> unchecked, which passes at run time because
     * generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    private fun store(day: List<String>, format24: Boolean, name: String = "Mosquee Al-Nour") {
        val prefs = MawaqitSharedPrefs(app)
        // The clock format is written under its full preference key.
        prefs.saveBoolean("com.alrinia.mawaqit.format24", format24)
        prefs.saveMosqueInformation(
            MosqueInformation(
                name = name,
                calendar = channelCalendar(day) as List<MawaquitCalendar>,
                iqamaCalendar = channelCalendar(iqama) as List<MawaquitCalendar>
            )
        )
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.visibility(id: Int) = findViewById<View>(id).visibility
    /**
     * One marker per prayer of the five, with no Shuruk.
     */
    private val markers = listOf(R.id.rec_pray_index1, R.id.rec_pray_index2, R.id.rec_pray_index3, R.id.rec_pray_index4, R.id.rec_pray_index5)

    @Test
    fun `setMainMosque stores the mosque, sends the settings to the watch, and the widget shows it`() {
        // Collects the watch's received paths, with "success" added when the channel call returns,
        // so their order can be checked.
        val received = mutableListOf<String>()
        Wearable.getNodeClient(app).connectNode("watch")
        Wearable.getMessageClient(app).addListener { received.add(it.path) }
        // Robolectric hands an explicit broadcast to every receiver whose filter matches its action,
        // so the two providers' refreshes reach both; the square one comes last.
        val id = widgets.createWidgets(SquareAppWidgetProvider::class.java, R.layout.square_appwidget, 1)[0]
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val day = withinMinute { now ->
            daySchedule(now, passed = 3).also { day ->
                received.clear()
                // Positional arguments as the Dart side sends them. The test expects the uuid
                // list, "en" and the true clock format to be forwarded to the watch.
                val arguments = arrayListOf(
                    "id", "Mosquee Al-Nour", channelCalendar(day), null, "en", true, 0, true,
                    listOf("uuid-1", "uuid-2"), null, false
                )
                // Sent through the engine's binary messenger as a method call, with the result
                // handler recording success.
                activity.flutterEngine.dartExecutor.binaryMessenger.send("com.mawaqit.app/app_group", MethodCall("setMainMosque", arguments), object : MethodChannel.Result {
                    override fun success(result: Any?) {
                        received.add("success")
                    }
                    override fun notImplemented() = throw AssertionError("setMainMosque is implemented")
                })
                // The information is saved off the main thread; the widget refresh waits on the main looper.
                val deadline = System.currentTimeMillis() + 5_000
                // Checks every 10 ms, for at most 5 s of real time, until a mosque name is stored.
                while (MawaqitSharedPrefs(app).getMosqueInformation().name.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
                idleUntil { "updateClockFormat/true" in received }
            }
        }

        assertEquals(listOf("success", "setMainMosque/uuid-1,uuid-2", "updateLanguage/en", "updateClockFormat/true"), received)
        val stored = MawaqitSharedPrefs(app).getMosqueInformation()
        // Every day holds the same list, so month index 5 and day 17 return the day sent.
        assertEquals(day, stored.calendar[5].matchGetWith(17))
        val view = widgets.getViewFor(id)
        assertEquals("Mosquee Al-Nour", view.text(R.id.sq_text_mosque_name))
        // With three times passed, Asr, at day[3], is next.
        assertEquals("Asr in", view.text(R.id.sq_text_pray_name))
        assertEquals(day[3], view.text(R.id.sq_text_pray_time))
    }

    @Test
    fun `the rectangle widget shows the Hijri date, times with iqama in 12 h, marks the next prayer and opens the app`() {
        // One time passed, so Shuruq is next.
        val day = withinMinute { now ->
            daySchedule(now, passed = 1).also { store(it, format24 = false) }
        }
        val id = widgets.createWidgets(RectangleAppWidgetProvider::class.java, R.layout.rectangle_appwidget, 1)[0]
        idleUntil { widgets.getViewFor(id).text(R.id.rec_text_chrono_next_pray).isNotEmpty() }
        val view = widgets.getViewFor(id)

        // A day, a month name and a Hijri year in the 1400s.
        assertTrue(view.text(R.id.rec_text_hijri_date), view.text(R.id.rec_text_hijri_date).matches(Regex("\\d{1,2} .+ 14\\d\\d")))
        assertEquals("Shuruq in", view.text(R.id.rec_text_pray_name))
        // With Shuruq next, the second of the five markers is the visible one.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), markers.map { view.visibility(it) })
        assertEquals("+20", view.text(R.id.rec_text_iqama1_time))
        assertEquals("+15", view.text(R.id.rec_text_iqama5_time))
        val isha = day[5]
        // (h + 11) % 12 + 1 maps 0 to 12, 12 to 12 and 13 to 1. For example, "20:00" gives 31 % 12
        // + 1 = 8, shown as "8:00".
        val isha12 = "${(isha.substring(0, 2).toInt() + 11) % 12 + 1}:${isha.substring(3)}"
        assertEquals(isha12, view.text(R.id.rec_text_pray5_time))
        // Plain string comparison works here because the times are zero-padded HH:mm.
        assertEquals(if (isha >= "12:00") "PM" else "AM", view.text(R.id.rec_text_desc5_time))
        assertEquals(View.VISIBLE, view.visibility(R.id.rec_text_desc5_time))

        view.findViewById<View>(R.id.parent_content_rectangle_provider).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun `the square widget shows the next prayer with its iqama and countdown, in 24 h, and opens the app`() {
        // Four times passed, so Maghrib is next, with iqama "+5", the fourth offset.
        val day = withinMinute { now ->
            daySchedule(now, passed = 4).also { store(it, format24 = true) }
        }
        val id = widgets.createWidgets(SquareAppWidgetProvider::class.java, R.layout.square_appwidget, 1)[0]
        idleUntil { widgets.getViewFor(id).text(R.id.sq_text_chrono_next_pray).isNotEmpty() }
        val view = widgets.getViewFor(id)

        assertEquals("Mosquee Al-Nour", view.text(R.id.sq_text_mosque_name))
        assertEquals("Maghrib in", view.text(R.id.sq_text_pray_name))
        assertEquals(day[4], view.text(R.id.sq_text_pray_time))
        assertEquals("+5", view.text(R.id.sq_text_iqama_time))
        // In 24 h form the AM/PM label is gone.
        assertEquals(View.GONE, view.visibility(R.id.sq_text_desc_time))
        assertTrue(view.text(R.id.sq_text_chrono_next_pray).matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(view.text(R.id.sq_text_current_date).isNotEmpty())

        view.findViewById<View>(R.id.parent_content_square_provider).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Masks the flags so that only these two are checked, and both must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    @Test
    fun `a refresh replaces the countdowns of every placed widget, and a tick leaves the views it was given as they were`() {
        // The countdowns run to the next minute, longer than the 1.2 s looked at here.
        while (LocalTime.now().second >= 50) Thread.sleep(200)
        val day = withinMinute { now -> daySchedule(now, passed = 2) }
        val manager = AppWidgetManager.getInstance(app)
        val looper = shadowOf(Looper.getMainLooper())
        // For each provider: store a mosque, place two widgets, let 500 ms run, store another name
        // and refresh, then let 700 ms run. Those 1.2 s cover the one-second tick of the first
        // countdowns.
        val placed = listOf(
            Triple(RectangleAppWidgetProvider(), R.layout.rectangle_appwidget, R.id.rec_text_mosque_name),
            Triple(SquareAppWidgetProvider(), R.layout.square_appwidget, R.id.sq_text_mosque_name)
        ).map { (provider, layout, nameId) ->
            store(day, format24 = true)
            val ids = widgets.createWidgets(provider.javaClass, layout, 2)
            looper.idleFor(Duration.ofMillis(500))
            // Another mosque, and a refresh: the first countdowns stop, or their next tick, 1 s
            // after they began, would show the old mosque again.
            store(day, format24 = true, name = "Mosquee Essalam")
            provider.onUpdate(app, manager, ids)
            looper.idleFor(Duration.ofMillis(700))
            assertEquals(listOf("Mosquee Essalam", "Mosquee Essalam"), ids.map { widgets.getViewFor(it).text(nameId) })
            // Keeps the first placed id of each provider for the tick check below.
            ids[0]
        }

        val rectangleViews = RemoteViews(app.packageName, R.layout.rectangle_appwidget)
        val squareViews = RemoteViews(app.packageName, R.layout.square_appwidget)
        // Sizes of the given views before the ticks.
        val sizes = listOf(rectangleViews, squareViews).map { it.parcelSize() }
        // A tick at 49 000 ms left is under six minutes, so it shows "00:49".
        RectangleAppWidgetProvider.ChronoTimer(rectangleViews, manager, placed[0], RectangleAppWidgetProvider(), app, intArrayOf(placed[0]), 60_000).onTick(49_000)
        SquareAppWidgetProvider.ChronoTimer(squareViews, manager, placed[1], SquareAppWidgetProvider(), app, intArrayOf(placed[1]), 60_000).onTick(49_000)
        // Equal sizes show that the ticks added no actions to the views they were given.
        assertEquals(sizes, listOf(rectangleViews, squareViews).map { it.parcelSize() })
        // The tick still reaches the placed widget through the manager.
        assertEquals("00:49", widgets.getViewFor(placed[0]).text(R.id.rec_text_chrono_next_pray))
        assertEquals("00:49", widgets.getViewFor(placed[1]).text(R.id.sq_text_chrono_next_pray))
    }

    /**
     * Measures the views by the bytes they write into an obtained parcel, which is recycled after.
     */
    private fun RemoteViews.parcelSize(): Int {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        return parcel.dataSize().also { parcel.recycle() }
    }

    @Test
    fun `widgets use the ar_ layouts in Arabic and show nothing while no mosque is stored`() {
        // Sets Arabic before any widget is placed, so the ar_ layout is the one used.
        Locale.setDefault(Locale("ar"))
        val empty = widgets.createWidgets(RectangleAppWidgetProvider::class.java, R.layout.ar_rectangle_appwidget, 1)[0]
        // No mosque is stored yet, so only the empty layout shows.
        assertEquals(View.VISIBLE, widgets.getViewFor(empty).visibility(R.id.empty_layout))

        withinMinute { now -> store(daySchedule(now, passed = 2), format24 = true) }
        val id = widgets.createWidgets(SquareAppWidgetProvider::class.java, R.layout.square_appwidget, 1)[0]
        // The ar_ layouts are the others mirrored.
        assertEquals(View.LAYOUT_DIRECTION_RTL, ReflectionHelpers.callInstanceMethod<Int>(widgets.getViewFor(id), "getRawLayoutDirection"))
    }
}

package com.alrinia.mawaqit.examples

import android.appwidget.AppWidgetManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrinia.mawaqit.MainActivity
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.data.MawaqitSharedPrefs
import com.alrinia.mawaqit.idleUntil
import com.alrinia.mawaqit.provider.RectangleAppWidgetProvider
import com.alrinia.mawaqit.provider.SquareAppWidgetProvider
import com.google.android.gms.wearable.Wearable
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the phone side's MainActivity under Robolectric, plays the Dart side's part with one
 * setMainMosque call, and prints what reaches a connected watch and what the widgets then show.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneAppExample {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility == View.GONE) emptyList() else (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun run() {
        // The watch's part: a connected node that prints what reaches it.
        Wearable.getNodeClient(app).connectNode("watch")
        Wearable.getMessageClient(app).addListener { println("watch received: ${it.path}") }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val square = widgets.createWidgets(SquareAppWidgetProvider::class.java, R.layout.square_appwidget, 1)[0]
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The Dart side's part: the main mosque, a calendar of twelve months keyed by day, language,
        // formats and the uuids of the mosques to follow on the watch.
        val day = listOf("06:50", "08:30", "12:45", "14:50", "16:55", "18:35")
        val calendar = (1..12).map { (1..31).associate { d -> d.toString() to day } }
        val arguments = arrayListOf(
            "id", "Mosquee Al-Nour", calendar, null, "en", true, 0, true,
            listOf("5a1c2d3e-0001-4b6f-9a10-000000000001", "5a1c2d3e-0002-4b6f-9a10-000000000002"), null, false
        )
        activity.flutterEngine.dartExecutor.binaryMessenger.send("com.mawaqit.app/app_group", MethodCall("setMainMosque", arguments), object : MethodChannel.Result {
            override fun success(result: Any?) = println("Dart side received: success")
            override fun notImplemented() = println("not implemented")
        })
        val deadline = System.currentTimeMillis() + 5_000
        while (MawaqitSharedPrefs(app).getMosqueInformation().name.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        idleUntil { true }

        println("square widget: " + texts(widgets.getViewFor(square)).joinToString(" | "))
        // Robolectric hands each provider's refresh to both providers, so the rectangle widget is
        // placed now, when the mosque is stored.
        val rectangle = widgets.createWidgets(RectangleAppWidgetProvider::class.java, R.layout.rectangle_appwidget, 1)[0]
        println("rectangle widget: " + texts(widgets.getViewFor(rectangle)).joinToString(" | "))
    }
}

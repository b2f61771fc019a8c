/*
 * Each watch screen is built by Robolectric from the intent that the previous screen started,
 * because Robolectric records started intents without launching them. The menu's class is read
 * from the splash intent rather than named. Waits use idleUntil on visible results, since the
 * search and the details load while background threads work.
 */
package com.alrinia.mawaqit.examples

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.idleUntil
import com.alrinia.mawaqit.presentation.SplashScreenActivity
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsActivity
import com.alrinia.mawaqit.presentation.search.SearchActivity
import com.alrinia.mawaqit.useMosqueApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Starts the watch app under Robolectric against the mosque API stand-in: splash screen, menu,
 * search near a point in Paris, details of the nearest mosque. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-round")
class WatchAppExample {

    /**
     * Prints a text view as its resource entry name and its text, for example title followed by
     * the mosque's name.
     */
    private fun TextView.line() = "${resources.getResourceEntryName(id)}: $text"

    @Test
    fun run() {
        // The server starts once per JVM, so any later test reuses it.
        useMosqueApi()
        // The device's part: location permission and a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.8600
            longitude = 2.3500
            time = System.currentTimeMillis()
        })

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Three seconds of main-looper time let the splash screen's delayed work run and start the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val menuIntent = shadowOf(splash).nextStartedActivity
        println("splash screen opened: ${menuIntent.component!!.className}")
        val menu = Robolectric.buildActivity(Class.forName(menuIntent.component!!.className).asSubclass(android.app.Activity::class.java), menuIntent).setup().get()

        menu.findViewById<View>(R.id.item_search).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recycler)
        // Rows exist only once results are bound; the loop prints the rows laid out, which may be
        // fewer than the results.
        idleUntil { list.childCount > 0 }
        println("search near 48.8600, 2.3500:")
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            println("  " + listOf(R.id.mosqueName, R.id.mosqueDistance, R.id.mosqueNextPray).joinToString(" | ") { row.findViewById<TextView>(it).text })
        }

        // The first child is the first row shown; its click starts MosqueDetailsActivity, and that
        // intent feeds the next build.
        list.getChildAt(0).performClick()
        val details = Robolectric.buildActivity(MosqueDetailsActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        // The layout view turning visible is taken as the details having loaded.
        idleUntil { details.findViewById<View>(R.id.layout).visibility == View.VISIBLE }
        println("details:")
        for (id in listOf(R.id.title, R.id.jumuaaTimes, R.id.shuruqTime, R.id.imsakTime, R.id.flashInfoContent)) {
            println("  " + details.findViewById<TextView>(id).line())
        }
        val prayers = details.findViewById<RecyclerView>(R.id.recycler)
        for (i in 0 until prayers.childCount) {
            val row = prayers.getChildAt(i)
            // A visible icon is read as the next-prayer mark.
            val marker = if (row.findViewById<View>(R.id.icon).visibility == View.VISIBLE) "  <- next" else ""
            println("  " + listOf(R.id.prayName, R.id.prayTime, R.id.formatTxt, R.id.prayTimeIqam).joinToString(" ") { row.findViewById<TextView>(it).text } + marker)
        }
    }
}

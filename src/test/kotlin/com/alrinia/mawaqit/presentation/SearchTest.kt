/*
 * Tests mosque search and qibla with a device location set through Robolectric shadows.
 * placeDevice grants both location permissions and sets the network provider's last known
 * location. The search and qibla view models then take it up, either through getLocation(app) or
 * by being handed it directly. Tests that never call placeDevice run with no location at all,
 * which drives the error flags. Search results are read from the list rows, and a tap on a row is
 * checked through the activity that the shadow records as started.
 */
package com.alrinia.mawaqit.presentation

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrinia.mawaqit.ESSALAM
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.idleUntil
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsActivity
import com.alrinia.mawaqit.presentation.qibla.QiblaViewModel
import com.alrinia.mawaqit.presentation.search.SearchActivity
import com.alrinia.mawaqit.presentation.search.SearchViewModel
import com.alrinia.mawaqit.useMosqueApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() = useMosqueApi()

    /**
     * Returns the location too, so a test can pass it straight to a view model or compare against
     * it.
     */
    private fun placeDevice(latitude: Double, longitude: Double): Location {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = Location(LocationManager.NETWORK_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Set as last known, so a read of that provider's last location returns it without waiting
        // for an update.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location)
        return location
    }

    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    @Test
    fun `search lists the nearest mosques first with distance and next prayer, a tap opens the details`() {
        // The device is placed close to Al-Nour and about a kilometre or more from Essalam.
        placeDevice(48.8600, 2.3500)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { list.childCount == 2 }

        assertEquals("Mosquee Al-Nour", list.text(0, R.id.mosqueName))
        assertEquals("Mosquee Essalam", list.text(1, R.id.mosqueName))
        // The nearer mosque is under a kilometre, so it is shown in whole metres. The other shows
        // 1.x km.
        assertTrue(list.text(0, R.id.mosqueDistance).matches(Regex("\\d{3} m")))
        assertTrue(list.text(1, R.id.mosqueDistance).matches(Regex("1\\.\\d{1,2} Km")))
        val prayerNames = listOf("Fajr", "Shuruq", "Dhuhr", "Asr", "Maghrib", "Isha")
        val nextPray = list.text(0, R.id.mosqueNextPray)
        // matchEntire needs the whole text to be a name and an HH:mm time, and !! fails the test
        // when it is not. The name must be one of the six.
        assertTrue(nextPray, Regex("(\\w+) \\d\\d:\\d\\d").matchEntire(nextPray)!!.groupValues[1] in prayerNames)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)

        // A tap on the second row starts the details screen with ESSALAM's uuid in the Args parcel
        // under "x-args".
        list.getChildAt(1).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(MosqueDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(ESSALAM, details.getParcelableExtra<MosqueDetailsActivity.Args>("x-args")!!.uuid)
    }

    @Test
    fun `search error states - no location is true, no mosque near is false`() {
        // No location was set, so getLocation posts the error flag true and turns the loader off.
        val noLocation = SearchViewModel()
        noLocation.getLocation(app)
        idleUntil { noLocation.observeErrorState().value != null }
        assertEquals(true, noLocation.observeErrorState().value)
        assertEquals(false, noLocation.observeLoaderState().value)

        val farAway = SearchViewModel()
        // A location far from both test mosques. The error flag is false there, which tells "none
        // near" from "no location", and no list is posted.
        farAway.getNearestMosque(placeDevice(40.0, -3.7))
        idleUntil { farAway.observeErrorState().value != null }
        assertEquals(false, farAway.observeErrorState().value)
        assertNull(farAway.observeMosques().value)
        assertEquals(false, farAway.observeLoaderState().value)
    }

    @Test
    fun `qibla posts the device location, or the error flag without one`() {
        val noLocation = QiblaViewModel()
        noLocation.getLocation(app)
        idleUntil { noLocation.observeLocationError().value != null }
        // Without a location the error flag is true.
        assertEquals(true, noLocation.observeLocationError().value)

        val placed = placeDevice(21.4225, 39.8262)
        val viewModel = QiblaViewModel()
        viewModel.getLocation(app)
        idleUntil { viewModel.observeLocation().value != null }
        // The posted location is the one placed, compared with no tolerance.
        assertEquals(placed.latitude, viewModel.observeLocation().value!!.latitude, 0.0)
        // With a location, no error flag is posted at all.
        assertNull(viewModel.observeLocationError().value)
        assertEquals(false, viewModel.observeLoaderState().value)
    }
}

/*
 * Robolectric tests of the mosque details screen, its view model and the favourites list, run
 * against the mosque API that useMosqueApi sets up before each test. The screens load their data
 * in the background, so each test waits with idleUntil: for the root layout to become visible, for
 * a list to fill, or for a view model value to be posted. The tests then read text and visibility
 * from the views, the view model's observe…() values, or the MosqueEntity rows in the Realm store,
 * through queryAll. A favourite saved through one view model is seen by a new one, because the
 * state lives in that store.
 */
package com.alrinia.mawaqit.presentation

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrinia.mawaqit.ESSALAM
import com.alrinia.mawaqit.NOUR
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.base.FORMAT24_PREFS_KEY
import com.alrinia.mawaqit.base.MawaqitSharedPrefs
import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.data.mosqueDetails.LocalMosqueDetailsRepository
import com.alrinia.mawaqit.data.mosqueDetails.MosqueEntity
import com.alrinia.mawaqit.data.mosqueDetails.NetworkMosqueDetailsRepository
import com.alrinia.mawaqit.idleUntil
import com.alrinia.mawaqit.presentation.favorite.FavoriteMosqueActivity
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsActivity
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsViewModel
import com.alrinia.mawaqit.useMosqueApi
import com.vicpin.krealmextensions.queryAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class MosqueDetailsTest {

    /**
     * Before each test, the app is pointed at the test API, where NOUR and ESSALAM exist and
     * unknown uuids answer 404.
     */
    @Before
    fun setUp() = useMosqueApi()

    private fun open(uuid: String): MosqueDetailsActivity {
        // setup() runs the activity through create, start and resume, but the details arrive
        // later, hence the wait for the visible layout.
        val activity = Robolectric.buildActivity(
            MosqueDetailsActivity::class.java,
            MosqueDetailsActivity.newIntent(app, uuid)
        ).setup().get()
        idleUntil { activity.findViewById<View>(R.id.layout).visibility == View.VISIBLE }
        return activity
    }

    private fun MosqueDetailsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MosqueDetailsActivity.visibility(id: Int) = findViewById<View>(id).visibility
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    @Config(qualifiers = "w200dp-h200dp-notround")
    fun `details show the mosque, imsak, flash and five prayers in 12 h with AM and PM`() {
        // The clock format is saved before the screen opens, so the 12 h form is used.
        MawaqitSharedPrefs(app).saveBoolean(FORMAT24_PREFS_KEY, false)
        val activity = open(NOUR)

        assertEquals("Mosquee Al-Nour", activity.text(R.id.title))
        assertEquals("13:30|14:30", activity.text(R.id.jumuaaTimes))
        // Shuruq keeps the HH:mm form while the prayer rows use 12 h.
        assertTrue(activity.text(R.id.shuruqTime).matches(Regex("\\d\\d:\\d\\d")))
        assertEquals(View.VISIBLE, activity.visibility(R.id.constraintImsak))
        assertEquals(View.VISIBLE, activity.visibility(R.id.constraintFlashInfo))
        assertEquals("Lesson after Isha on Saturday", activity.text(R.id.flashInfoContent))

        val rows = activity.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(5, rows.childCount)
        assertEquals(listOf("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"), (0 until 5).map { rows.getChildAt(it).text(R.id.prayName) })
        val fajr = rows.getChildAt(0)
        // The iqama offset is shown followed by a space and a quote mark.
        assertEquals("+20 '", fajr.text(R.id.prayTimeIqam))
        assertEquals("AM", fajr.text(R.id.formatTxt))
        assertEquals("PM", rows.getChildAt(4).text(R.id.formatTxt))
        // Fajr is before noon, so its 12 h time equals the 24 h one less a leading zero.
        assertFalse(fajr.text(R.id.prayTime).startsWith("0"))
        // padStart restores the hour's leading zero, as in "5:30" to "05:30". Imsak is then 5 × 60
        // + 30 − 10 = 320 min, shown as "5:20".
        val fajr24 = fajr.text(R.id.prayTime).padStart(5, '0')
        val imsakMinutes = fajr24.substring(0, 2).toInt() * 60 + fajr24.substring(3).toInt() - 10
        assertEquals("${imsakMinutes / 60}:${"%02d".format(imsakMinutes % 60)}", activity.text(R.id.imsakTime))
        // Exactly one row is marked as the next prayer.
        assertEquals(1, (0 until 5).count { rows.getChildAt(it).findViewById<View>(R.id.icon).visibility == View.VISIBLE })
        // The next prayer's row is marked twice: its icon is visible and it has a background.
        assertEquals(1, (0 until 5).count { rows.getChildAt(it).background != null })
    }

    @Test
    fun `details that arrive while the screen is stopped show once it starts again`() {
        // The activity is stopped and restarted before the load is idled, so the details must
        // still reach the views after it resumes.
        val controller = Robolectric.buildActivity(MosqueDetailsActivity::class.java, MosqueDetailsActivity.newIntent(app, NOUR))
            .create().start().stop().restart().resume()
        // Waits up to 5000 instead of the default.
        idleUntil(5_000) { controller.get().findViewById<View>(R.id.layout).visibility == View.VISIBLE }
        assertEquals("Mosquee Al-Nour", controller.get().text(R.id.title))
    }

    @Test
    @Config(qualifiers = "w227dp-h227dp-round")
    fun `details on a round watch in 24 h hide an empty flash, imsak 0 and the AM-PM labels`() {
        MawaqitSharedPrefs(app).saveBoolean(FORMAT24_PREFS_KEY, true)
        val activity = open(ESSALAM)

        assertEquals("Mosquee Essalam", activity.text(R.id.title))
        assertEquals(Gravity.CENTER, activity.findViewById<TextView>(R.id.title).gravity)
        assertEquals("13:15", activity.text(R.id.jumuaaTimes))
        // ESSALAM has imsak 0 and no flash, so both blocks are gone rather than shown empty.
        assertEquals(View.GONE, activity.visibility(R.id.constraintImsak))
        assertEquals(View.GONE, activity.visibility(R.id.constraintFlashInfo))
        val fajr = activity.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
        // In 24 h form the hour keeps its leading zero.
        assertTrue(fajr.text(R.id.prayTime).matches(Regex("0\\d:\\d\\d")))
        assertEquals(View.GONE, fajr.findViewById<View>(R.id.formatTxt).visibility)
    }

    @Test
    fun `a mosque is saved, found favourite and removed through the view model`() {
        val viewModel = MosqueDetailsViewModel()
        viewModel.getMosqueById(NOUR)
        idleUntil { viewModel.observeMosqueState().value != null }
        // Before any save, loading the mosque posts false as its favourite state.
        assertEquals(false, viewModel.observeMosqueFavoriteState().value)

        viewModel.saveFavoriteMosque(NOUR)
        idleUntil { viewModel.observeMosqueFavoriteState().value == true }
        // The stored entity keeps the fetched second jumua, "14:30".
        assertEquals(listOf(NOUR to "14:30"), MosqueEntity().queryAll().map { it.uuid to it.secondJumua })

        // A new view model finds the favourite through the store, not through the first one's
        // state.
        val reopened = MosqueDetailsViewModel()
        reopened.getMosqueById(NOUR)
        idleUntil { reopened.observeMosqueFavoriteState().value != null }
        assertEquals(true, reopened.observeMosqueFavoriteState().value)

        reopened.removeFavoriteMosque(NOUR)
        idleUntil { reopened.observeMosqueFavoriteState().value == false }
        assertTrue(MosqueEntity().queryAll().isEmpty())
        // The loader is off once the removal is done.
        assertEquals(false, reopened.observeLoaderState().value)
    }

    @Test
    fun `an unknown uuid posts no details and saving then does nothing`() {
        val viewModel = MosqueDetailsViewModel()
        viewModel.getMosqueById("no-such-mosque")
        idleUntil { viewModel.observeMosqueFavoriteState().value != null }
        // Gives late background results time to arrive before the absence of details is checked.
        Thread.sleep(500)
        idleUntil { viewModel.observeLoaderState().value == false }
        assertNull(viewModel.observeMosqueState().value)
        assertNull(viewModel.mosqueDetails)
        // Confirms that this uuid makes the server answer 404, through the RxJava test observer.
        NetworkMosqueDetailsRepository(MosqueApi.getInstance()).getMosqueById("no-such-mosque").test().await()
            .assertError { it is HttpException && it.code() == 404 }

        // With no details loaded, saving has nothing to store.
        viewModel.saveFavoriteMosque("no-such-mosque")
        assertTrue(MosqueEntity().queryAll().isEmpty())
    }

    @Test
    fun `the favourites screen lists the stored mosques with their next prayer`() {
        val network = NetworkMosqueDetailsRepository(MosqueApi.getInstance())
        val local = LocalMosqueDetailsRepository()
        // Both favourites are saved through the repositories with blocking calls, before the
        // favourites screen starts.
        for (uuid in listOf(NOUR, ESSALAM)) local.saveFavoriteMosque(network.getMosqueById(uuid).blockingGet()).blockingAwait()

        val activity = Robolectric.buildActivity(FavoriteMosqueActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { list.childCount == 2 }

        // Compared as a set, since the row order is not checked.
        assertEquals(setOf("Mosquee Al-Nour", "Mosquee Essalam"), (0 until 2).map { list.getChildAt(it).text(R.id.mosqueName) }.toSet())
        val nextPray = list.getChildAt(0).text(R.id.mosqueNextPray)
        // The message is the text itself, so a failure shows what was displayed.
        assertTrue(nextPray, nextPray.matches(Regex("(Fajr|Shuruq|Dhuhr|Asr|Maghrib|Isha) \\d\\d:\\d\\d")))
        // takeIf gives null unless the view is gone, so assertNotNull checks that the favourites
        // list shows no distance.
        assertNotNull(list.getChildAt(0).findViewById<View>(R.id.mosqueDistance).takeIf { it.visibility == View.GONE })
    }
}

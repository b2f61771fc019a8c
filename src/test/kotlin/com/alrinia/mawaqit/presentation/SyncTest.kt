/*
 * Tests how the watch receives settings and mosques from the phone. phoneSends connects a node and
 * sends a message path with an empty payload. One test has MainActivity handle slash paths
 * (updateLanguage/, updateClockFormat/ and setMainMosque/), which end in the WearManager worker
 * replacing the stored mosques. Another has DataLayerListenerService handle one comma path
 * carrying language, clock format and uuids. WorkManager must be started through the androidx
 * startup provider before any work is enqueued. The last test covers the favourites refresh, which
 * keeps, updates or drops stored mosques by the server's answer.
 */
package com.alrinia.mawaqit.presentation

import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.alrinia.mawaqit.DataLayerListenerService
import com.alrinia.mawaqit.ESSALAM
import com.alrinia.mawaqit.NOUR
import com.alrinia.mawaqit.TAWBA
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.base.FORMAT24_PREFS_KEY
import com.alrinia.mawaqit.base.LANG_PREFS_KEY
import com.alrinia.mawaqit.base.MawaqitSharedPrefs
import com.alrinia.mawaqit.data.favorite.NetworkFavoriteRepository
import com.alrinia.mawaqit.data.mosqueDetails.LocalMosqueDetailsRepository
import com.alrinia.mawaqit.data.mosqueDetails.MosqueEntity
import com.alrinia.mawaqit.idleUntil
import com.alrinia.mawaqit.presentation.home.MainActivity
import com.alrinia.mawaqit.presentation.sync.WearManager
import com.alrinia.mawaqit.useMosqueApi
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    @Before
    fun setUp() = useMosqueApi()

    /**
     * Maps each stored uuid to whether it is the main mosque.
     */
    private fun stored() = MosqueEntity().queryAll().associate { it.uuid to it.mainMosque }

    /** The phone's part: a connected node that sends [path] to this watch. */
    private fun phoneSends(path: String) {
        val watch = Wearable.getNodeClient(app).connectNode("watch")
        Wearable.getMessageClient(app).sendMessage(watch.id, path, ByteArray(0))
    }

    /**
     * Runs androidx startup's provider with the app's authority, which initialises WorkManager so
     * that work can be enqueued and run.
     */
    private fun startWorkManager() =
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.alrinia.mawaqit.androidx-startup")

    @Test
    fun `the phone's messages reach the menu - settings are stored and the sync worker replaces the mosques`() {
        startWorkManager()
        // A stored mosque absent from the later list, which the sync must remove.
        MosqueEntity(uuid = TAWBA, name = "old").save()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        phoneSends("updateLanguage/fr")
        phoneSends("updateClockFormat/true")
        // The first uuid listed becomes the main mosque, and the others are stored as not main.
        phoneSends("setMainMosque/$ESSALAM,$NOUR")
        // The stored set is replaced in the background, so the test waits until TAWBA is gone and
        // both new ones are in.
        idleUntil { stored().size == 2 && TAWBA !in stored() }

        assertEquals(mapOf(ESSALAM to true, NOUR to false), stored())
        val prefs = MawaqitSharedPrefs(app)
        assertEquals("fr", prefs.loadString(LANG_PREFS_KEY))
        // The language is both saved and applied to the default Locale.
        assertEquals("fr", Locale.getDefault().language)
        assertTrue(prefs.loadBoolean(FORMAT24_PREFS_KEY))
    }

    @Test
    fun `the sync worker stores the mosques it can fetch and removes those not listed`() {
        startWorkManager()
        // ESSALAM is stored but not listed, so the work removes it. "no-such-mosque" cannot be
        // fetched, yet the work still succeeds with only NOUR stored, marked as main since it is
        // listed first.
        MosqueEntity(uuid = ESSALAM, name = "old").save()
        val request = OneTimeWorkRequest.Builder(WearManager::class.java)
            .setInputData(Data.Builder().putStringArray(WearManager.ARG_LIST_UUIDS, arrayOf(NOUR, "no-such-mosque")).build())
            .build()
        WorkManager.getInstance(app).enqueue(request)

        // Once the work has succeeded, the fetched mosque is stored.
        idleUntil { WorkManager.getInstance(app).getWorkInfoById(request.id).get().state == WorkInfo.State.SUCCEEDED }
        assertEquals(mapOf(NOUR to true), stored())
    }

    @Test
    fun `the data layer service stores language, format and mosques, then opens the splash screen`() {
        val service = Robolectric.setupService(DataLayerListenerService::class.java)
        // A path without the format is passed over.
        service.onMessageReceived(object : MessageEvent { override val path = "sync,fr" })
        // Nothing was saved, so loading the language gives an empty string.
        assertEquals("", MawaqitSharedPrefs(app).loadString(LANG_PREFS_KEY))
        // Play services' part: hand the messages of the data layer to the listener service.
        Wearable.getMessageClient(app).addListener { service.onMessageReceived(it) }

        // Fields after "sync": language, 24 h flag, then the uuids.
        phoneSends("sync,ar,true,$NOUR,$ESSALAM")
        idleUntil { stored().size == 2 }

        val prefs = MawaqitSharedPrefs(app)
        assertEquals("ar", prefs.loadString(LANG_PREFS_KEY))
        assertTrue(prefs.loadBoolean(FORMAT24_PREFS_KEY))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, started.component!!.className)
        // The splash screen is started from a service, which needs a new task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The language is applied to the app's resources as well as to the saved preference.
        assertEquals("ar", app.resources.configuration.locales[0].language)
    }

    @Test
    fun `refreshing favourites stores fresh details and removes mosques the server no longer has`() {
        // An empty last-modified date, so its details are fetched and replace the old name.
        MosqueEntity(uuid = NOUR, name = "old name", lastModifiedHeader = "").save()
        // The server no longer has this uuid, so the refresh removes it.
        MosqueEntity(uuid = "gone-mosque", name = "gone").save()
        // Not modified since its saved last-modified: the server answers 304 and the copy stays.
        MosqueEntity(uuid = ESSALAM, name = "kept", lastModifiedHeader = "Mon, 07 Dec 2026 09:30:00 GMT").save()

        NetworkFavoriteRepository(LocalMosqueDetailsRepository()).checkFavoriteMosqueIfUpdated().blockingAwait()

        val mosques = MosqueEntity().queryAll().associateBy { it.uuid }
        assertEquals(setOf(NOUR, ESSALAM), mosques.keys)
        assertEquals("kept", mosques.getValue(ESSALAM).name)
        val mosque = mosques.getValue(NOUR)
        assertEquals("Mosquee Al-Nour", mosque.name)
        // The refreshed entity takes the response's last-modified date and its twelve monthly
        // calendars.
        assertEquals("Tue, 01 Dec 2026 10:00:00 GMT", mosque.lastModifiedHeader)
        assertEquals(12, mosque.calendar.size)
    }
}

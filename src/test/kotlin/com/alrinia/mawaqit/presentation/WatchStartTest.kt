/*
 * Tests the watch app's start: the Realm store works straight away, the splash screen opens the
 * menu after three seconds, and the menu buttons open search and the favourites. The splash delay
 * runs on the main looper, so the test moves that looper's clock forward by set durations. It
 * checks what was started before and after the three-second mark, and what a splash finished early
 * leaves behind.
 */
package com.alrinia.mawaqit.presentation

import android.os.Looper
import android.view.View
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.data.mosqueDetails.MosqueEntity
import com.alrinia.mawaqit.presentation.favorite.FavoriteMosqueActivity
import com.alrinia.mawaqit.presentation.home.MainActivity
import com.alrinia.mawaqit.presentation.search.SearchActivity
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WatchStartTest {

    @Test
    fun `the application sets up the store and the splash screen opens the menu after 3 s`() {
        MosqueEntity(uuid = "a", name = "A").save()
        // Saving and querying need no setup in the test, so the application has already set up the
        // store.
        assertEquals(listOf("A"), MosqueEntity().queryAll().map { it.name })

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // 2.9 s is still short of the delay, and the next 100 ms reaches 3 s exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
        assertNull(shadowOf(splash).peekNextStartedActivity())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The splash screen finishes itself once it has started the menu.
        assertTrue(splash.isFinishing)

        // A splash left with Back before the 3 s opens nothing.
        val left = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        left.get().finish()
        left.pause().stop().destroy()
        // Read from the application, since the destroyed splash can start nothing of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `the menu buttons open the search and the favourite mosques`() {
        val menu = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Each button starts its screen straight away, read from the menu's shadow.
        menu.findViewById<View>(R.id.item_search).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)

        menu.findViewById<View>(R.id.item_mawaqit).performClick()
        assertEquals(FavoriteMosqueActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }
}

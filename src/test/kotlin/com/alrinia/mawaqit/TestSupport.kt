package com.alrinia.mawaqit

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import mosqueapi.MosqueApiServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val NOUR = "5a1c2d3e-0001-4b6f-9a10-000000000001"
const val ESSALAM = "5a1c2d3e-0002-4b6f-9a10-000000000002"
const val TAWBA = "5a1c2d3e-0003-4b6f-9a10-000000000003"

val app: Application get() = RuntimeEnvironment.getApplication()

/** Starts the mosque API stand-in once per JVM and points the app at it. */
fun useMosqueApi() {
    synchronized(System.getProperties()) {
        if (System.getProperty("mosque.api.url") == null) {
            System.setProperty("mosque.api.url", MosqueApiServer().start().url)
        }
    }
}

/** Runs the main looper until [condition] holds, while background threads work. */
fun idleUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

fun hhmm(): String = SimpleDateFormat("HH:mm", Locale.US).format(Date())

fun minutesToHHmm(minutes: Int) = String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60)

/**
 * Runs [block] within one clock minute, so times built from the current one hold; it waits out
 * 23:59 and 00:00, which leave no later or earlier time of the same day.
 */
fun <T> withinMinute(block: (now: Int) -> T): T {
    while (true) {
        val before = hhmm()
        if (before == "23:59" || before == "00:00") {
            Thread.sleep(1_000)
            continue
        }
        val result = block(before.substring(0, 2).toInt() * 60 + before.substring(3).toInt())
        if (hhmm() == before) return result
    }
}

/**
 * Six ascending times of a day: the first [passed] from 00:00 up to [now], the rest after it.
 */
fun daySchedule(now: Int, passed: Int): List<String> = (0 until 6).map { i ->
    minutesToHHmm(
        when {
            i >= passed -> now + 1 + (1438 - now) * (i - passed) / (6 - passed)
            i == 0 -> 0
            else -> now * i / (passed - 1)
        }
    )
}

/** Twelve months of 31 days, day d of month m (0-based) being row(m, d); Gson fills each day's field named key(d). */
fun <T> calendarOf(type: Class<T>, key: (Int) -> String, row: (Int, Int) -> List<String>): List<T> =
    (0 until 12).map { m -> Gson().fromJson(Gson().toJson((1..31).associate { d -> key(d) to row(m, d) }), type) }

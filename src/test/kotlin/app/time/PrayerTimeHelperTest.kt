/*
 * Robolectric tests of PrayerTimeHelper, IslamicCalendar and the stored mosque information.
 * Schedules are built from the current minute by the shared helpers, inside withinMinute, so the
 * expectations hold at whatever time the tests run. Calendars come from calendarOf, which builds
 * them from rows given per month and day.
 */
package app.time

import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.calendarOf
import com.alrinia.mawaqit.data.MawaqitSharedPrefs
import com.alrinia.mawaqit.data.MawaquitCalendar
import com.alrinia.mawaqit.data.MosqueInformation
import com.alrinia.mawaqit.data.NextPrayInfo
import com.alrinia.mawaqit.daySchedule
import com.alrinia.mawaqit.minutesToHHmm
import com.alrinia.mawaqit.withinMinute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class PrayerTimeHelperTest {
    private val helper = PrayerTimeHelper()
    /**
     * The iqama entry expected for prayer index i is iqama[i - 1], and iqama[0] for Fajr at index
     * 0.
     */
    private val iqama = listOf("+20", "+10", "+10", "+5", "+15")

    private fun calendar(row: (Int, Int) -> List<String>) = calendarOf(MawaquitCalendar::class.java, { "$it" }, row)

    @Test
    fun `the next prayer is the first one still to come, and Fajr once Isha has passed`() = withinMinute { now ->
        val names = listOf("Fajr", "Shuruq", "Dhuhr", "Asr", "Maghrib", "Isha")
        // Maps the number of passed times to the expected (index, chrono) pair. With Shuruq next,
        // the index is Dhuhr's 2 while chrono 1 names Shuruq; with all six passed, both wrap to
        // Fajr's 0.
        val expected = mapOf(1 to (2 to 1), 2 to (2 to 2), 3 to (3 to 3), 4 to (4 to 4), 5 to (5 to 5), 6 to (0 to 0))
        for ((passed, next) in expected) {
            val (index, chrono) = next
            val info = helper.getNextPray(app, daySchedule(now, passed), iqama)
            // With 3 passed the pair is (3, 3), so the test expects iqama[2] = "+10" and names[3]
            // = "Asr".
            assertEquals("$passed passed", NextPrayInfo(index, iqama[maxOf(0, index - 1)], chrono, names[chrono]), info)
        }
        // Isha after midnight: passed, so Fajr is next; then, the day over, Isha again.
        val beforeFajr = listOf(1, 2, 3, 4, 5).map { minutesToHHmm(now + 1 + (1438 - now) * it / 6) } + "00:00"
        // For now = 600 (10:00), the first five are 12:20, 14:40, 17:00, 19:19 and 21:39, all
        // still to come, so Fajr at 12:20 is expected although Isha's 00:00 is earlier than now.
        assertEquals("Fajr", helper.getNextPray(app, beforeFajr, iqama).nextPrayName)
        // With Fajr to Maghrib all at the current minute, the test expects times equal to now to
        // count as passed, which leaves the 00:00 Isha.
        assertEquals("Isha", helper.getNextPray(app, List(5) { minutesToHHmm(now) } + "00:00", iqama).nextPrayName)
        // Without iqama times the iqama is empty; without prayer times nothing is known.
        assertEquals("", helper.getNextPray(app, daySchedule(now, 3), emptyList()).nextIqamaTime)
        assertEquals(NextPrayInfo(), helper.getNextPray(app, null, iqama))
    }

    @Test
    fun `today's times switch to tomorrow at the last time, but the widget's list only after it`() = withinMinute { now ->
        val today = Calendar.getInstance()
        val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Calendar.MONTH is 0-based like the m that calendarOf passes to each row, and
        // DAY_OF_MONTH matches d, so tag names the row built for that date.
        fun tag(date: Calendar) = "${date[Calendar.MONTH]}/${date[Calendar.DAY_OF_MONTH]}"
        // Each day's row starts with its own m/d tag and ends with a last time equal to the
        // current minute, which the test expects to count as over.
        val lastNow = calendar { m, d -> listOf("$m/$d", "", "", "", "", minutesToHHmm(now)) }
        val information = MosqueInformation(
            calendar = lastNow,
            iqamaCalendar = calendar { m, d -> listOf("$m/$d", "", "", "", "") }
        )

        assertEquals(tag(tomorrow), helper.getPrayerTimes(information)!![0])
        assertEquals(tag(today), helper.getPrayerTimesOrNext(information)!![0])
        assertEquals(tag(tomorrow), helper.getIqamaTimes(information)!![0])
        assertEquals(emptyList<String>(), helper.getIqamaTimes(MosqueInformation(calendar = lastNow)))
    }

    @Test
    fun `the time until a prayer runs to its next occurrence, over midnight`() = withinMinute { now ->
        for (target in listOf(minutesToHHmm(now + 1), minutesToHHmm(now - 1))) {
            val start = LocalDateTime.now()
            // Targets earlier than now move to the next day, so now minus one minute expects
            // nearly 24 hours.
            val at = LocalTime.parse(target).atDate(start.toLocalDate()).let { if (it < start) it.plusDays(1) else it }
            val expected = Duration.between(start, at).toMillis()
            assertEquals(target, expected.toDouble(), helper.millisUntil(target).toDouble(), 2_000.0)
            assertEquals(target, expected.toDouble(), com.alrinia.mawaqit.extensions.chronoToNextPray(target).toDouble(), 2_000.0)
        }
    }

    @Test
    fun `durations drop whole days and show minutes and seconds under six minutes`() {
        // 330 000 ms is 5 min 30 s, under six minutes, so it shows mm:ss. 7 500 000 ms is 2 h 5
        // min, shown as hh:mm. Exactly six minutes already shows 00:06.
        assertEquals("05:30", helper.formatDuration(330_000))
        assertEquals("02:05", helper.formatDuration(7_500_000))
        assertEquals("00:06", helper.formatDuration(360_000))
        // One day plus 90 s: the day is dropped, and the remaining 90 s, being under six minutes,
        // reads 01:30.
        assertEquals("01:30", helper.formatDuration(86_400_000 + 90_000))
        assertEquals("1:05", helper.toTwelveHour("13:05", false))
        assertEquals("12:30", helper.toTwelveHour("12:30", false))
        assertEquals("13:05", helper.toTwelveHour("13:05", true))
        assertEquals("PM", helper.getAmPm(app, "12:00"))
        assertEquals("AM", helper.getAmPm(app, "00:30"))
    }

    @Test
    fun `gregorian dates convert to the tabular Islamic calendar`() {
        val calendar = IslamicCalendar(app)
        fun islamic(year: Int, month: Int, day: Int, correction: Int = 0, thirty: Boolean = false) =
            calendar.convertToIslamic(GregorianCalendar(year, month - 1, day), correction, thirty)
                .let { Triple(it.islamicDate, it.islamicMonth, it.islamicYear) }

        // The arithmetic calendar with the astronomical epoch (15 July 622).
        assertEquals(Triple(25, 8, 1420), islamic(2000, 1, 1))
        // islamicMonth counts from 0, so month 0 opens 1445 here and month 11 is the year's last.
        assertEquals(Triple(2, 0, 1445), islamic(2023, 7, 19))
        assertEquals(Triple(10, 11, 1445), islamic(2024, 6, 16))
        // A correction moves the day; the thirty-days flag forces the 30th.
        assertEquals(Triple(26, 8, 1420), islamic(2000, 1, 1, correction = 1))
        assertEquals(Triple(30, 8, 1420), islamic(2000, 1, 1, thirty = true))
    }

    @Test
    fun `the mosque information survives the preferences, and nothing stored reads empty`() {
        val prefs = MawaqitSharedPrefs(app)
        assertTrue(prefs.getMosqueInformation().calendar.isEmpty())
        assertEquals("", prefs.getMosqueInformation().name)

        val information = MosqueInformation(
            name = "Mosquee Al-Nour",
            calendar = calendar { _, d -> listOf("05:0${d % 10}", "06:30", "12:30", "15:30", "18:00", "20:00") },
            iqamaCalendar = calendar { _, _ -> iqama },
            forceTo30 = true,
            dayShift = -1,
            iqamaEnabled = false
        )
        prefs.saveMosqueInformation(information)
        // Both sides are built with a random uid, which is not stored.
        assertEquals(information.copy(uid = 0), prefs.getMosqueInformation().copy(uid = 0))
    }
}

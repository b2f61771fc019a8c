/*
 * Tests the calendar helpers against hand-built days. These helpers pick the next prayer and its
 * iqama, choose the day's row in a monthly calendar, format countdowns, 12 h times, imsak and
 * distances, and map mosque details to their UI form. The prayer tests run inside withinMinute,
 * whose now is the minute of the day, as minutesToHHmm(now) shows. daySchedule builds a six-time
 * day from now and a count of times already passed. Each case derives its expected NextPrayInfo
 * from that same day list, so no fixed clock time is needed.
 */
package com.alrinia.mawaqit.extensions

import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.app
import com.alrinia.mawaqit.calendarOf
import com.alrinia.mawaqit.daySchedule
import com.alrinia.mawaqit.domain.mosqueDetails.Flash
import com.alrinia.mawaqit.domain.mosqueDetails.MawaquitCalendar
import com.alrinia.mawaqit.domain.mosqueDetails.MosqueDetails
import com.alrinia.mawaqit.domain.mosqueDetails.toMosqueDetailsUi
import com.alrinia.mawaqit.domain.search.NextPrayInfo
import com.alrinia.mawaqit.minutesToHHmm
import com.alrinia.mawaqit.withinMinute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarRulesTest {
    /**
     * Five iqama offsets, one per prayer without Shuruk, against six times in a day, so a day
     * index above 0 maps to the iqama index one lower.
     */
    private val iqama = listOf("+20", "+10", "+10", "+5", "+15")

    /**
     * Every field of the built calendar is named num_ plus a number and filled by row, which
     * receives a month and a day.
     */
    private fun calendar(row: (Int, Int) -> List<String>) = calendarOf(MawaquitCalendar::class.java, { "num_$it" }, row)

    /**
     * Calendar.MONTH is zero-based, so 17 June gives "5/17", the same tag the row test writes into
     * each day's first value.
     */
    private fun tag(date: Calendar) = "${date[Calendar.MONTH]}/${date[Calendar.DAY_OF_MONTH]}"

    @Test
    fun `the next prayer is the first one still to come, and Fajr once Isha has passed`() = withinMinute { now ->
        val expected = mapOf(
            1 to Triple(2, 1, R.string.shuruk_name),
            2 to Triple(2, 2, R.string.second_pray_name),
            3 to Triple(3, 3, R.string.third_pray_name),
            4 to Triple(4, 4, R.string.forth_pray_name),
            5 to Triple(5, 5, R.string.fifth_pray_name),
            6 to Triple(0, 0, R.string.first_pray_name)
        )
        // Example: passed = 3 gives index 3 and iqama index 2, so "+10", with time day[3]. Passed
        // = 6 wraps to Fajr with index 0 and iqama 0.
        for ((passed, next) in expected) {
            val day = daySchedule(now, passed)
            val (index, chrono, name) = next
            val iqamaIndex = if (index == 0) 0 else index - 1
            assertEquals("$passed passed", NextPrayInfo(index, iqama[iqamaIndex], day[index], chrono, name), getNextPrayInfo(day, iqama))
        }
        // With no day at all, the result is the default NextPrayInfo.
        assertEquals(NextPrayInfo(), getNextPrayInfo(null, iqama))
    }

    @Test
    fun `with Isha after midnight, Fajr comes after it and Isha after Maghrib`() = withinMinute { now ->
        // Isha at 00:00, the day's prayers after now: Isha has passed, Fajr is next.
        val beforeFajr = listOf(1, 2, 3, 4, 5).map { minutesToHHmm(now + 1 + (1438 - now) * it / 6) } + "00:00"
        assertEquals(R.string.first_pray_name, getNextPrayInfo(beforeFajr, iqama).nextPrayName)
        // The day's prayers all passed, Isha still to come after midnight.
        val afterMaghrib = List(5) { minutesToHHmm(now) } + "00:00"
        val info = getNextPrayInfo(afterMaghrib, iqama)
        assertEquals(5, info.nextPrayIndex)
        assertEquals(R.string.fifth_pray_name, info.nextPrayName)
        assertEquals("+15", info.nextIqamaTime)
    }

    @Test
    fun `the day's row switches to tomorrow once its last time has come`() = withinMinute {
        val today = Calendar.getInstance()
        val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Each day's row carries its tag first and the given time at indices 4 and 5, so the row
        // chosen can be read back from index 0.
        fun row(last: String) = calendar { m, d -> listOf("$m/$d", "", "", "", last, last) }

        // "00:00" has always come by any minute of the day, so today's row gives way to
        // tomorrow's, while "23:59" keeps today's.
        assertEquals(tag(tomorrow), row("00:00").getCalendar()[0])
        assertEquals(tag(today), row("23:59").getCalendar()[0])
        // The iqama row switches on its fifth value.
        assertEquals(tag(tomorrow), row("00:00").getCurrentIqamaCalender()[0])
        assertEquals(tag(today), row("23:59").getCurrentIqamaCalender()[0])
    }

    @Test
    fun `countdowns show minutes and seconds under six minutes, else hours and minutes`() {
        // 270 000 ms is 4 min 30 s and stays under six minutes, so it shows as minutes and
        // seconds.
        assertEquals("04:30", convertLongToChrono(270_000))
        assertEquals("05:59", convertLongToChrono(359_000))
        // At exactly six minutes the form changes to hours and minutes. 12 300 000 ms is 3 h 25
        // min, and 25 h wraps to "01:00".
        assertEquals("00:06", convertLongToChrono(360_000))
        assertEquals("03:25", convertLongToChrono(12_300_000))
        assertEquals("01:00", convertLongToChrono(25 * 3_600_000L))
    }

    @Test
    fun `times turn to 12 h with AM and PM, and imsak is counted back from Fajr across midnight`() {
        // In 12 h form 13:05 loses twelve hours and its leading zero, noon stays "12:30", and 24 h
        // form is left as given.
        assertEquals("1:05", adaptToFormat24("13:05", false))
        assertEquals("12:30", adaptToFormat24("12:30", false))
        assertEquals("13:05", adaptToFormat24("13:05", true))
        assertEquals("PM", getAMPM(app, "12:00"))
        assertEquals("AM", getAMPM(app, "11:59"))
        // An empty time has no AM or PM.
        assertEquals("", getAMPM(app, ""))
        // Ten minutes before 00:05 crosses back to 23:55 of the day before. A time that does not
        // parse gives an empty string.
        assertEquals("23:55", getImaskTime("00:05", 10))
        assertEquals("5:20", getImaskTime("05:30", 10))
        assertEquals("", getImaskTime("later", 10))
    }

    @Test
    fun `distances show metres under a kilometre, else kilometres with two decimals`() {
        // Distances are in kilometres. 0.4567 becomes 456 m, so the metres are cut, not rounded,
        // and 12.0 drops its decimals.
        assertEquals("456 m", 0.4567.formatDistance())
        assertEquals("50 m", 0.05.formatDistance())
        assertEquals("3.14 Km", 3.14159.formatDistance())
        assertEquals("12 Km", 12.0.formatDistance())
        // 0.009° of latitude is about 1 km, checked to within 10 m.
        assertEquals(1.0, Pair(48.8566, 2.3522).calculateDistance(48.8656, 2.3522), 0.01)
    }

    @Test
    fun `the details join the jumua times that exist and keep flash and imsak`() {
        // Index 1, "06:30", is Shuruk and is absent from prayInfoList, which keeps indices 0 and 2
        // to 5.
        val day = listOf("05:00", "06:30", "12:30", "15:30", "18:00", "20:00")
        fun details(jumua: String, second: String) = MosqueDetails(
            "id", "Mosque", jumua, Flash("News"), second, "", calendar { _, _ -> day },
            calendar { _, _ -> iqama }, "06:30", 0
        ).toMosqueDetailsUi()

        // Both jumua times are joined with "|", and an empty one is left out with its separator.
        assertEquals("13:30|14:30", details("13:30", "14:30").jumma)
        assertEquals("14:30", details("", "14:30").jumma)
        assertEquals("", details("", "").jumma)
        val ui = details("13:30", "")
        assertEquals("News", ui.flashContent)
        // Imsak stays 0, as it was passed to MosqueDetails.
        assertEquals(0, ui.imask)
        assertEquals(listOf(0, 2, 3, 4, 5), ui.prayInfoList.map { it.index })
        assertEquals(listOf("05:00", "12:30", "15:30", "18:00", "20:00"), ui.prayInfoList.map { it.prayTime })
        assertEquals(iqama, ui.prayInfoList.map { it.iqmaTime })
    }
}

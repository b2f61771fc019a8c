/*
 * Converts today's Gregorian date, shifted by a day correction, into a Julian day number and then
 * into a date of the tabular Islamic calendar. convertToIslamic does all the arithmetic and
 * returns an immutable KuwaitiCalendar. update calls it with a fresh Calendar and copies the
 * fields into this object. toString then formats those fields with month names loaded from
 * resources. Call update before toString, because every field starts at zero.
 */
package app.time

import android.content.Context
import com.alrinia.mawaqit.R
import java.util.Calendar
import kotlin.math.floor

class IslamicCalendar(context: Context) {
    private val monthNames: Array<String> = context.resources.getStringArray(R.array.listMonthNames)
    private var day = 0
    private var month = 0
    private var year = 0
    private var julianDay = 0
    private var weekDay = 0
    private var islamicDate = 0
    private var islamicMonth = 0
    private var islamicYear = 0

    /**
     * Returns this so the call can be chained, for example straight into toString.
     */
    fun update(correctionInDays: Int, thirtyDays: Boolean): IslamicCalendar {
        val now = Calendar.getInstance()
        val kuwaitiCalendar = convertToIslamic(now, correctionInDays, thirtyDays)
        day = kuwaitiCalendar.day
        month = kuwaitiCalendar.month
        year = kuwaitiCalendar.year
        julianDay = kuwaitiCalendar.julianDay
        weekDay = kuwaitiCalendar.weekDay
        islamicDate = kuwaitiCalendar.islamicDate
        islamicMonth = kuwaitiCalendar.islamicMonth
        islamicYear = kuwaitiCalendar.islamicYear
        return this
    }

    /*
    --> Converts a Gregorian calendar date (shifted by [correction] days) into a tabular Islamic calendar date
     */
    fun convertToIslamic(today: Calendar, correction: Int, adj: Boolean): KuwaitiCalendar {
        // Shifts the passed Calendar in place, so the caller's instance changes; update passes a
        // new one on every call.
        today.add(Calendar.DAY_OF_MONTH, correction)

        // computes the julian day
        val cDate = today.get(Calendar.DAY_OF_MONTH)
        var cMonth = today.get(Calendar.MONTH) + 1
        var cYear = today.get(Calendar.YEAR)

        // January and February count as months 13 and 14 of the previous year: 15 February 2024 is
        // handled as month 14 of 2023.
        if (cMonth < 3) {
            cYear -= 1
            cMonth += 12
        }

        val century = floor(cYear.toDouble() / 100)
        var cOffset = (2 - century + floor(century / 4)).toInt()
        // Years before 1583 get no century correction, and within 1582 only dates after 4 October
        // get -10.
        if (cYear < 1583) {
            cOffset = 0
        }
        if (cYear == 1582) {
            if (cMonth > 10) {
                cOffset = -10
            }
            if (cMonth == 10) {
                cOffset = if (cDate > 4) -10 else 0
            }
        }

        val julday = (floor((cYear + 4716) * 365.25) +
                floor((cMonth + 1) * 30.6001) + cDate + cOffset - 1524).toInt()

        // check for switchover to Julian calendar
        cOffset = 0
        if (julday > 2299160) {
            val alpha = floor((julday - 1867216.25) / 36524.25)
            cOffset = (1 + alpha - floor(alpha / 4)).toInt()
        }

        // calculates Kuwaiti Calendar
        val dayCount = cOffset + julday + 1524
        var gYear = floor((dayCount - 122.1) / 365.25).toInt()
        val dayOfYear = dayCount - floor(gYear * 365.25).toInt()
        val monthCount = floor(dayOfYear / 30.6001).toInt()
        val gDate = dayOfYear - floor(monthCount * 30.6001).toInt()
        var gMonth = monthCount - 1

        if (monthCount > 13) {
            gYear += 1
            gMonth = monthCount - 13
        }

        gYear -= 4716

        // weekDay calculates day of the week
        val cWeekDay = (if (correction != 0) {
            // Subtracting the correction gives the weekday of the unshifted date, and mod keeps
            // the sum in 0..6 even when it is negative.
            mod(julday + 1 - correction, 7)
        } else {
            mod(julday + 1, 7)
        }) + 1

        // date for tabular Islamic calendar (civil)
        val hDays = julday - 1948084
        // Each block of 10631 days adds 30 Islamic years, as hYear shows.
        val hCycle = floor(hDays.toDouble() / 10631).toInt()
        val hDayInCycle = hDays - hCycle * 10631
        val hYearInCycle = floor((hDayInCycle - 0.1335) / 354.3666666666667).toInt()
        val hYear = hCycle * 30 + hYearInCycle
        val hDayOfYear = hDayInCycle - floor(hYearInCycle * 354.3666666666667 + 0.1335).toInt()

        // Example: day of year 31 gives floor(59.5001 / 29.5) = 2 and hDate = 31 - floor(2 *
        // 29.5001 - 29) = 1, the first of month 2.
        var hMonth = floor((hDayOfYear + 28.5001) / 29.5).toInt()
        // The clamp keeps the last days of a year in month 12 instead of a thirteenth month.
        if (hMonth == 13) hMonth = 12

        val hDate = hDayOfYear - floor(hMonth * 29.5001 - 29).toInt()

        // Months and the weekday become zero-based here. islamicMonth is later used directly as an
        // index into monthNames.
        return KuwaitiCalendar(
            gDate,
            gMonth - 1,
            gYear,
            julday - 1,
            cWeekDay - 1,
            if (adj) 30 else hDate,
            hMonth - 1,
            hYear
        )
    }

    // custom-defined function Mod(x, y) = ((x % y) + y) % y, never negative
    fun mod(a: Int, b: Int): Int {
        // Example: mod(-3, 7) = (-3 + 7) % 7 = 4, where plain -3 % 7 would give -3.
        return ((a % b) + b) % b
    }

    override fun toString() = "$islamicDate ${monthNames[islamicMonth]} $islamicYear"

    data class KuwaitiCalendar(
        val day: Int,
        val month: Int,
        val year: Int,
        val julianDay: Int,
        val weekDay: Int,
        val islamicDate: Int,
        val islamicMonth: Int,
        val islamicYear: Int
    )
}

/*
 * Picks today's adhan and iqama time rows from month-indexed calendars, switching to tomorrow once
 * today's last prayer has passed. From those rows it derives the next prayer, the prayer list for
 * display, countdowns and formatted times. Times are zero-padded "HH:mm" strings, so comparing
 * them as strings orders them by clock time. Each row lookup calls getCurrentHHmm itself, so
 * results reflect the clock at call time.
 */
package com.alrinia.mawaqit.extensions

import android.content.Context
import com.alrinia.mawaqit.ASR_INDEX
import com.alrinia.mawaqit.DHUHR_INDEX
import com.alrinia.mawaqit.FAJR_INDEX
import com.alrinia.mawaqit.IQAMA_ASR_INDEX
import com.alrinia.mawaqit.IQAMA_DHUHR_INDEX
import com.alrinia.mawaqit.IQAMA_FAJR_INDEX
import com.alrinia.mawaqit.IQAMA_ISHA_INDEX
import com.alrinia.mawaqit.IQAMA_MAGHRIB_INDEX
import com.alrinia.mawaqit.ISHA_INDEX
import com.alrinia.mawaqit.MAGHRIB_INDEX
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.SHURUK_INDEX
import com.alrinia.mawaqit.domain.mosqueDetails.MawaquitCalendar
import com.alrinia.mawaqit.domain.search.NextPrayInfo
import com.alrinia.mawaqit.presentation.mosqueDetails.PrayInfoUi
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

fun getNextPrayInfoFromCalender(
    mCalendar: List<MawaquitCalendar>,
    iqumaCalendar: List<MawaquitCalendar>
): NextPrayInfo {
    return getNextPrayInfo(mCalendar.getCalendar(), iqumaCalendar.getCurrentIqamaCalender())
}

/**
 * Finds the window of the day that holds the current time and returns the prayer that follows it.
 * A default NextPrayInfo comes back when either list is null or no window matches. Each branch
 * passes the upcoming prayer's index, iqama time and time, then the window's index and name
 * resource. Example: with Fajr 05:10, Shuruk 06:40, Dhuhr 13:00, Asr 16:30 and now 14:20, the Asr
 * branch is taken.
 */
fun getNextPrayInfo(prayList: List<String>?, iqamaList: List<String>?): NextPrayInfo {
    var nextPrayInfo = NextPrayInfo()

    val hhmm = getCurrentHHmm()

    //ishaa is first pray next day (hay3a 24 2h dil lil )
    if (iqamaList != null && prayList != null) {
        // Isha sorts before Fajr here, so it falls after midnight, and the span from Isha up to
        // Fajr leads to Fajr.
        if (prayList[ISHA_INDEX] < prayList[FAJR_INDEX] && prayList[ISHA_INDEX] <= hhmm && hhmm < prayList[FAJR_INDEX])
            return NextPrayInfo(
                FAJR_INDEX,
                iqamaList[IQAMA_FAJR_INDEX],
                prayList[FAJR_INDEX],
                FAJR_INDEX,
                R.string.first_pray_name
            )
            // i'm in ishaa time (hay3a 1 2h dil lil )
        else if (prayList[FAJR_INDEX] < prayList[ISHA_INDEX] && (prayList[ISHA_INDEX] <= hhmm && hhmm <= "23:59" || "00:00" <= hhmm && hhmm <= prayList[FAJR_INDEX]))
            // Reached when Isha is before midnight and now lies between Isha and 23:59, or between
            // 00:00 and Fajr inclusive, wrapping the night across midnight.
            return NextPrayInfo(
                FAJR_INDEX,
                iqamaList[IQAMA_FAJR_INDEX],
                prayList[FAJR_INDEX],
                FAJR_INDEX,
                R.string.first_pray_name
            )
            // shouruq with ishraq (hay3a 2 2h dil lil together)
        else if (prayList[FAJR_INDEX] <= hhmm && hhmm < prayList[SHURUK_INDEX])
            // Between Fajr and sunrise the upcoming prayer is Dhuhr, while the window index and
            // name are those of Shuruk.
            nextPrayInfo = NextPrayInfo(
                DHUHR_INDEX,
                iqamaList[IQAMA_DHUHR_INDEX],
                prayList[DHUHR_INDEX],
                SHURUK_INDEX,
                R.string.shuruk_name
            )
            // F2 doohr
        else if (prayList[SHURUK_INDEX] <= hhmm && hhmm < prayList[DHUHR_INDEX])
            nextPrayInfo = NextPrayInfo(
                DHUHR_INDEX,
                iqamaList[IQAMA_DHUHR_INDEX],
                prayList[DHUHR_INDEX],
                DHUHR_INDEX,
                R.string.second_pray_name
            )
            // AL3esr
        else if (prayList[DHUHR_INDEX] <= hhmm && hhmm < prayList[ASR_INDEX])
            nextPrayInfo = NextPrayInfo(
                ASR_INDEX,
                iqamaList[IQAMA_ASR_INDEX],
                prayList[ASR_INDEX],
                ASR_INDEX,
                R.string.third_pray_name
            )
            // Maghreb
        else if (prayList[ASR_INDEX] <= hhmm && hhmm < prayList[MAGHRIB_INDEX])
            nextPrayInfo = NextPrayInfo(
                MAGHRIB_INDEX,
                iqamaList[IQAMA_MAGHRIB_INDEX],
                prayList[MAGHRIB_INDEX],
                MAGHRIB_INDEX,
                R.string.forth_pray_name
            )
            //Ishaa 5 2h dil lil
        else if (prayList[FAJR_INDEX] < prayList[ISHA_INDEX] && prayList[MAGHRIB_INDEX] <= hhmm && hhmm < prayList[ISHA_INDEX])
            // Only taken when Isha sorts after Fajr; the next branch covers Isha after midnight,
            // where the wait from Maghrib wraps past 00:00.
            nextPrayInfo = NextPrayInfo(
                ISHA_INDEX,
                iqamaList[IQAMA_ISHA_INDEX],
                prayList[ISHA_INDEX],
                ISHA_INDEX,
                R.string.fifth_pray_name
            )
            //Ishaa 6 2h dil nhar
        else if (prayList[ISHA_INDEX] < prayList[FAJR_INDEX] && (prayList[MAGHRIB_INDEX] <= hhmm && hhmm <= "23:59" || "00:00" <= hhmm && hhmm < prayList[ISHA_INDEX]))
            nextPrayInfo = NextPrayInfo(
                ISHA_INDEX,
                iqamaList[IQAMA_ISHA_INDEX],
                prayList[ISHA_INDEX],
                ISHA_INDEX,
                R.string.fifth_pray_name
            )
    }
    return nextPrayInfo
}

/**
 * Builds Fajr, Dhuhr, Asr, Maghrib and Isha in that fixed order, without Shuruk, each pairing its
 * adhan time with its iqama time from the rows chosen for now.
 */
fun getPrayList(
    mCalendar: List<MawaquitCalendar>,
    iqumaCalendar: List<MawaquitCalendar>
): List<PrayInfoUi> {
    val calendar = mCalendar.getCalendar()
    val currentIqamaCalender = iqumaCalendar.getCurrentIqamaCalender()
    val result = ArrayList<PrayInfoUi>()
    result.add(PrayInfoUi(FAJR_INDEX, R.string.first_pray_name, calendar[FAJR_INDEX], currentIqamaCalender[IQAMA_FAJR_INDEX]))
    result.add(PrayInfoUi(DHUHR_INDEX, R.string.second_pray_name, calendar[DHUHR_INDEX], currentIqamaCalender[IQAMA_DHUHR_INDEX]))
    result.add(PrayInfoUi(ASR_INDEX, R.string.third_pray_name, calendar[ASR_INDEX], currentIqamaCalender[IQAMA_ASR_INDEX]))
    result.add(PrayInfoUi(MAGHRIB_INDEX, R.string.forth_pray_name, calendar[MAGHRIB_INDEX], currentIqamaCalender[IQAMA_MAGHRIB_INDEX]))
    result.add(PrayInfoUi(ISHA_INDEX, R.string.fifth_pray_name, calendar[ISHA_INDEX], currentIqamaCalender[IQAMA_ISHA_INDEX]))
    return result
}

/**
 * Returns today's time row, or tomorrow's once the current time has reached today's Isha. A
 * missing row for tomorrow gives an empty list, while a missing row for today throws at the !!.
 */
fun List<MawaquitCalendar>.getCalendar(): List<String> {
    val currentDate = Calendar.getInstance()

    var monthIndex = currentDate.get(Calendar.MONTH)
    var day = currentDate.get(Calendar.DAY_OF_MONTH)

    // Calendar.MONTH is zero-based, so January is read from position 0.
    var todayCalender: List<String>? = get(monthIndex)?.matchGetWith(day)

    val hhmm = getCurrentHHmm()

    //if pray is ended starting tomorrow
    if (hhmm >= todayCalender!![ISHA_INDEX]) {

        currentDate.add(Calendar.DAY_OF_MONTH, 1)

        monthIndex = currentDate.get(Calendar.MONTH)
        day = currentDate.get(Calendar.DAY_OF_MONTH)

        todayCalender = get(monthIndex)?.matchGetWith(day)
    }
    return todayCalender ?: listOf()
}

/**
 * Decides on tomorrow by comparing now with the IQAMA_ISHA_INDEX entry of today's row. Returns
 * that day's row, or an empty list when tomorrow's row is missing.
 */
fun List<MawaquitCalendar>.getCurrentIqamaCalender(): List<String> {
    val currentDate = Calendar.getInstance()

    var monthIndex = currentDate.get(Calendar.MONTH)
    var day = currentDate.get(Calendar.DAY_OF_MONTH)

    var todayCalender: List<String>? = get(monthIndex)?.matchGetWith(day)

    var todayIqCalender: List<String>? = get(monthIndex)?.matchGetWith(day)

    val hhmm = getCurrentHHmm()

    //if pray is ended starting tomorrow
    if (hhmm >= todayIqCalender!![IQAMA_ISHA_INDEX]) {
        currentDate.add(Calendar.DAY_OF_MONTH, 1)

        monthIndex = currentDate.get(Calendar.MONTH)
        day = currentDate.get(Calendar.DAY_OF_MONTH)

        todayCalender = get(monthIndex)?.matchGetWith(day)
    }


    return todayCalender ?: listOf()
}

/**
 * Returns milliseconds from now until the given "HH:mm" time, taken today or, when it sorts before
 * the current minute, tomorrow. Example: at 23:50 with "05:10", the target is 05:10 the next day.
 * Seconds are zeroed, so a time equal to the current minute gives zero or a small negative value.
 */
fun chronoToNextPray(nextPrayTime: String): Long {
    val calendar = Calendar.getInstance()
    val hhmm = getCurrentHHmm()
    if (nextPrayTime < hhmm)
        calendar.add(Calendar.DAY_OF_MONTH, 1)

    calendar.set(Calendar.HOUR_OF_DAY, nextPrayTime.substring(0, 2).toInt())
    calendar.set(Calendar.MINUTE, nextPrayTime.substring(3, 5).toInt())
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time.time - Calendar.getInstance().time.time
}

/**
 * Shows hours and minutes, but shows minutes and seconds when hours is 0 and minutes is at most 5.
 * Example: 3,725,000 ms gives "01:02", and 250,000 ms gives "04:10".
 */
fun convertLongToChrono(timeMillis: Long): String {
    val hours = timeMillis / (60 * 60 * 1000) % 24
    val minutes = (timeMillis / (60 * 1000) % 60) % 60
    val seconds = (timeMillis / 1000) % 60 % 60

    return if (hours == 0L && minutes <= 5L)
        java.lang.String.format(
            Locale.ENGLISH,
            "%1\$02d:%2\$02d",
            minutes,
            seconds
        )
    else
        java.lang.String.format(
            Locale.ENGLISH,
            "%1\$02d:%2\$02d",
            hours,
            minutes
        )
}

/**
 * Returns the time unchanged in 24-hour mode. Otherwise, input that does not parse as "H:mm" makes
 * parse throw, and no AM/PM marker is added here.
 */
fun adaptToFormat24(timeVal: String, format24: Boolean): String {
    if (format24)
        return timeVal
    // "h" is the 1–12 hour: "13:05" → "1:05", "12:30" → "12:30", "00:30" → "12:30".
    val utcFormat = SimpleDateFormat("H:mm", Locale.US)
    val date = utcFormat.parse(timeVal)
    val pstFormat = SimpleDateFormat("h:mm", Locale.US)
    return pstFormat.format(date)
}

/**
 * Goes by the hour field: "12:30" counts as evening and "00:30" as morning.
 */
fun getAMPM(context: Context, timeVal: String): String {
    if (timeVal.isEmpty())
        return ""
    val timeItems = timeVal.split(":")
    return if (timeItems[0].toInt() >= 12)
        context.resources.getString(R.string.text_abreviation_evening)
    else
        context.resources.getString(R.string.text_abreviation_morning)
}

/**
 * Subtracts imaskTime minutes from Fajr, crossing midnight if needed. For example, "00:05" minus
 * 10 gives "23:55", and "05:10" minus 10 gives "5:00". Any parse failure returns an empty string.
 */
fun getImaskTime(timeFajer: String, imaskTime: Int): String {
    return try {
        val timeItems = timeFajer.split(":")
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = timeItems[0].toInt()
        c[Calendar.MINUTE] = timeItems[1].toInt()
        c.add(Calendar.MINUTE, -imaskTime)
        val utcFormat = SimpleDateFormat("H:mm", Locale.US)
        utcFormat.format(c.time);
    } catch (e: Exception) {
        ""
    }
}

/*
 * Works with prayer times as "HH:mm" strings from a mosque's monthly calendars and compares them
 * as text. That comparison matches time order only while every value is a zero-padded 24-hour
 * time. The getters pick today's row of prayer or iqama times and switch to tomorrow's row once
 * Isha has passed. getNextPray places the current time between those entries to choose the next
 * prayer. millisUntil and formatDuration turn a target time into a countdown. scheduleAlarms sets
 * an exact alarm aimed at AlarmBroadcastReceiver, or opens the exact-alarm settings screen when
 * Android 12 or later withholds that permission.
 */
package app.time

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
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
import com.alrinia.mawaqit.data.MosqueInformation
import com.alrinia.mawaqit.data.NextPrayInfo
import com.alrinia.mawaqit.provider.receiver.AlarmBroadcastReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

class PrayerTimeHelper {

    /**
     * Locale.US keeps the digits ASCII and the hours zero-padded, so the result compares as text
     * against calendar times.
     */
    private fun currentTime(): String {
        val formatter = SimpleDateFormat("HH:mm", Locale.US)
        return formatter.format(Date())
    }

    fun toTwelveHour(timeVal: String, is24H: Boolean): String {
        if (is24H) return timeVal
        // h gives hours 1-12 without padding, so "12:30" stays "12:30" and "13:05" becomes "1:05";
        // an unparseable value throws.
        val sdf = SimpleDateFormat("H:mm", Locale.US)
        return SimpleDateFormat("h:mm", Locale.US).format(sdf.parse(timeVal))
    }

    fun millisUntil(nextPrayTime: String): Long {
        val alarmTime = Calendar.getInstance()
        val timeNow = currentTime()
        // A target earlier than now is taken as tomorrow. With now "23:50" and target "05:10", the
        // alarm date moves one day ahead. An equal time stays today, so the result is zero or
        // slightly negative by the seconds already gone.
        if (nextPrayTime < timeNow) {
            alarmTime.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Fixed offsets expect exactly "HH:mm"; any other shape throws on substring or toInt.
        val nextPrayHour = nextPrayTime.substring(0, 2)
        alarmTime.set(Calendar.HOUR_OF_DAY, nextPrayHour.toInt())
        val nextPrayMin = nextPrayTime.substring(3, 5)
        alarmTime.set(Calendar.MINUTE, nextPrayMin.toInt())
        alarmTime.set(Calendar.SECOND, 0)
        alarmTime.set(Calendar.MILLISECOND, 0)
        // The difference is taken against a fresh reading of the clock, so a few milliseconds may
        // have passed since alarmTime was created.
        return alarmTime.time.time - Calendar.getInstance().time.time
    }

    fun formatDuration(millis: Long): String {
        var remTime = millis
        val secondInMillis = 1000L
        val minuteInMillis = 60000L
        val hourInMillis = 3600000L
        val dayInMillis = 86400000L
        // Whole days are dropped first, so 25 hours shows as one hour.
        remTime %= dayInMillis
        val hours = remTime / hourInMillis
        remTime %= hourInMillis
        val minutes = remTime / minuteInMillis
        remTime %= minuteInMillis
        val seconds = remTime / secondInMillis
        // Under an hour with at most 5 minutes left, the result is minutes and seconds: 270000 ms
        // gives "04:30". Otherwise it is hours and minutes: 2 h 15 m gives "02:15", and 6 minutes
        // gives "00:06".
        return if (hours == 0L && minutes <= 5) {
            String.format(Locale.ENGLISH, "%1\$02d:%2\$02d", minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%1\$02d:%2\$02d", hours, minutes)
        }
    }

    fun getAmPm(context: Context, timeVal: String): String {
        if (timeVal == "") return ""

        // Only the hour before the first colon is read, so "12:00" counts as evening and "11:59"
        // as morning. A non-numeric hour throws.
        return if (timeVal.split(":")[0].toInt() >= 12)
            context.resources.getString(R.string.text_abreviation_evening)
        else context.resources.getString(R.string.text_abreviation_morning)
    }

    fun getPrayerTimes(mosqueInformation: MosqueInformation): List<String>? {
        val cal = Calendar.getInstance()
        val monthPray = cal[Calendar.MONTH]
        val dayPray = cal[Calendar.DAY_OF_MONTH]
        // calendar is indexed by the zero-based month from Calendar, and matchGetWith picks that
        // day's row. The row must not be null, or the !! below throws.
        var calendarT = mosqueInformation.calendar[monthPray].matchGetWith(dayPray)
        val nowTime = currentTime()
        // From the Isha minute onward, tomorrow's row is used. Adding a day through Calendar rolls
        // 31 December over to month 0 of the next year.
        if (nowTime >= calendarT!![ISHA_INDEX]) {
            cal.add(Calendar.DAY_OF_MONTH, 1)
            val monthPray2 = cal[Calendar.MONTH]
            val dayPray2 = cal[Calendar.DAY_OF_MONTH]
            calendarT = mosqueInformation.calendar[monthPray2].matchGetWith(dayPray2)
        }
        return calendarT
    }

    fun getPrayerTimesOrNext(mosqueInformation: MosqueInformation): List<String>? {
        val cal = Calendar.getInstance()
        val monthPray = cal[Calendar.MONTH]
        val dayPray = cal[Calendar.DAY_OF_MONTH]
        var calendarT = mosqueInformation.calendar[monthPray].matchGetWith(dayPray)
        // Unlike getPrayerTimes, a null or empty row is returned as it is, and the switch to
        // tomorrow happens only strictly after Isha.
        if (!calendarT.isNullOrEmpty() && currentTime() > calendarT[ISHA_INDEX]) {
            cal.add(Calendar.DAY_OF_MONTH, 1)
            val monthPray2 = cal[Calendar.MONTH]
            val dayPray2 = cal[Calendar.DAY_OF_MONTH]
            calendarT = mosqueInformation.calendar[monthPray2].matchGetWith(dayPray2)
        }
        return calendarT
    }

    fun getIqamaTimes(mosqueInformation: MosqueInformation): List<String>? {
        // A mosque without iqama calendars yields an empty list, which getNextPray turns into
        // empty iqama strings.
        if (mosqueInformation.iqamaCalendar.isEmpty()) return emptyList()
        val cal = Calendar.getInstance()
        val monthPray = cal[Calendar.MONTH]
        val dayPray = cal[Calendar.DAY_OF_MONTH]
        var iqamaCalendarT = mosqueInformation.iqamaCalendar[monthPray].matchGetWith(dayPray)
        val calendarT = mosqueInformation.calendar[monthPray].matchGetWith(dayPray)
        val nowTime = currentTime()
        // The day switch follows Isha in the prayer calendar, not in the iqama calendar, so both
        // lists change day together.
        if (nowTime >= calendarT!![ISHA_INDEX]) {
            cal.add(Calendar.DAY_OF_MONTH, 1)
            val monthPray2 = cal[Calendar.MONTH]
            val dayPray2 = cal[Calendar.DAY_OF_MONTH]
            iqamaCalendarT = mosqueInformation.iqamaCalendar[monthPray2].matchGetWith(dayPray2)
        }
        return iqamaCalendarT
    }

    fun getNextPray(context: Context, arrayPrayTime: List<String>?, arrayIqamaTime: List<String>?): NextPrayInfo {
        var nextPrayInfo = NextPrayInfo()
        // Either list being null gives a default NextPrayInfo with no prayer chosen.
        if (arrayIqamaTime == null || arrayPrayTime == null) return nextPrayInfo

        val timeNow = currentTime()
        // Isha sorting before Fajr means Isha falls after midnight. Example: Isha "00:30", Fajr
        // "03:00", now "01:00" gives Fajr as next.
        if ((arrayPrayTime[ISHA_INDEX] < arrayPrayTime[FAJR_INDEX] && arrayPrayTime[ISHA_INDEX] <= timeNow) && (timeNow < arrayPrayTime[FAJR_INDEX])) {
            nextPrayInfo = NextPrayInfo(FAJR_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_FAJR_INDEX] else "", FAJR_INDEX, context.resources.getString(R.string.first_pray_name))
        } else if ((arrayPrayTime[FAJR_INDEX] < arrayPrayTime[ISHA_INDEX] && timeNow < arrayPrayTime[FAJR_INDEX])) {
            nextPrayInfo = NextPrayInfo(FAJR_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_FAJR_INDEX] else "", FAJR_INDEX, context.resources.getString(R.string.first_pray_name))
        } else if ((arrayPrayTime[FAJR_INDEX] < arrayPrayTime[ISHA_INDEX] && arrayPrayTime[ISHA_INDEX] <= timeNow)) {
            nextPrayInfo = NextPrayInfo(FAJR_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_FAJR_INDEX] else "", FAJR_INDEX, context.resources.getString(R.string.first_pray_name))
        } else if ((arrayPrayTime[FAJR_INDEX] <= timeNow) && (timeNow < arrayPrayTime[SHURUK_INDEX])) {
            // Between Fajr and sunrise the entry carries Dhuhr as its first index and Dhuhr's
            // iqama, but SHURUK_INDEX and the sunrise name as the shown prayer.
            nextPrayInfo = NextPrayInfo(DHUHR_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_DHUHR_INDEX] else "", SHURUK_INDEX, context.resources.getString(R.string.shuruk_name))
        } else if ((arrayPrayTime[SHURUK_INDEX] <= timeNow) && (timeNow < arrayPrayTime[DHUHR_INDEX])) {
            nextPrayInfo = NextPrayInfo(DHUHR_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_DHUHR_INDEX] else "", DHUHR_INDEX, context.resources.getString(R.string.second_pray_name))
        } else if ((arrayPrayTime[DHUHR_INDEX] <= timeNow) && (timeNow < arrayPrayTime[ASR_INDEX])) {
            nextPrayInfo = NextPrayInfo(ASR_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_ASR_INDEX] else "", ASR_INDEX, context.resources.getString(R.string.third_pray_name))
        } else if ((arrayPrayTime[ASR_INDEX] <= timeNow) && (timeNow < arrayPrayTime[MAGHRIB_INDEX])) {
            nextPrayInfo = NextPrayInfo(MAGHRIB_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_MAGHRIB_INDEX] else "", MAGHRIB_INDEX, context.resources.getString(R.string.forth_pray_name))
        } else if ((arrayPrayTime[FAJR_INDEX] < arrayPrayTime[ISHA_INDEX] && arrayPrayTime[MAGHRIB_INDEX] <= timeNow) && (timeNow < arrayPrayTime[ISHA_INDEX])) {
            nextPrayInfo = NextPrayInfo(ISHA_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime[IQAMA_ISHA_INDEX] else "", ISHA_INDEX, context.resources.getString(R.string.fifth_pray_name))
        } else if (arrayPrayTime[ISHA_INDEX] < arrayPrayTime[FAJR_INDEX] && (arrayPrayTime[MAGHRIB_INDEX] <= timeNow && timeNow <= "23:59" || "00:00" <= timeNow && timeNow < arrayPrayTime[ISHA_INDEX])) {
            nextPrayInfo = NextPrayInfo(ISHA_INDEX, if (arrayIqamaTime.isNotEmpty()) arrayIqamaTime.get(IQAMA_ISHA_INDEX) else "", ISHA_INDEX, context.resources.getString(R.string.fifth_pray_name))
        }
        return nextPrayInfo
    }

    /**
     * Every failure, such as a SecurityException from setExact, is only logged, so the caller gets
     * no sign that no alarm was set.
     */
    private fun scheduleAlarm(context: Context, alarmManager: AlarmManager, notifTimeBeforePray: Int, alarmId: Int) {
        try {
            val intent = Intent(context, AlarmBroadcastReceiver::class.java)
            val pendingIntentHeadsUp = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            // The trigger is notifTimeBeforePray minutes after the current moment, not after any
            // prayer time; the caller must pass the wanted offset.
            calendar.add(Calendar.MINUTE, notifTimeBeforePray)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntentHeadsUp)
        } catch (e: Exception) {
            Log.e("Exception in  startAlarmManger:", e.toString())
        }
    }

    /**
     * Call this only with a context that allows startActivity when the exact-alarm permission is
     * missing.
     */
    fun scheduleAlarms(context: Context, notifTimeBeforePray: Int) {
        // A random request code gives each call its own PendingIntent, so earlier alarms are not
        // replaced under FLAG_UPDATE_CURRENT.
        val alarmId = Random().nextInt(Int.MAX_VALUE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                scheduleAlarm(context, alarmManager, notifTimeBeforePray, alarmId)
            } else {
                // Without the permission, no alarm is set. The user is sent to the system screen
                // that grants exact alarms.
                Intent().apply {
                    action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    // NEW_TASK lets the settings screen start from a context that is not an
                    // Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(this)
                }
            }
        } else {
            scheduleAlarm(context, alarmManager, notifTimeBeforePray, alarmId)
        }
    }
}

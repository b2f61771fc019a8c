/*
 * Draws a home-screen widget that shows the saved mosque's five prayer times, their iqama times,
 * the hijri date, the next prayer and a live countdown to a prayer time. onUpdate reads the saved
 * mosque data, builds a localized Context, and renders one RemoteViews per widget id. For each id
 * it also starts a ChronoTimer and stores it in the companion map. Every second the timer pushes a
 * copy of those views with new countdown text. When the timer ends it calls onUpdate again for the
 * same ids, which cancels the old timers and starts new ones. onDeleted stops the timers of
 * widgets that have been removed.
 */
package com.alrinia.mawaqit.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.time.IslamicCalendar
import app.time.PrayerTimeHelper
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
import java.util.Locale


/**
 * Holds no instance state. Everything that must outlive one update lives in the companion map of
 * timers.
 */
class RectangleAppWidgetProvider : AppWidgetProvider() {


    /**
     * Kept in the companion so any later onUpdate can reach the timers started before it, whichever
     * provider instance the system creates; one timer per widget id.
     */
    companion object {
        private val refreshTimers = HashMap<Int, android.os.CountDownTimer>()
    }

    /**
     * Cancels the countdown of each removed widget and drops it from the map, so no timer keeps
     * pushing views to a deleted id. An id that has no timer gives null from remove and is skipped
     * by the safe call.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) refreshTimers.remove(appWidgetId)?.cancel()
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: android.appwidget.AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Stops the previous countdowns of these ids first. If left running, they would keep
        // ticking and call onUpdate again when they finish, alongside the new timers.
        for (appWidgetId in appWidgetIds) refreshTimers.remove(appWidgetId)?.cancel()

        // Blocks the calling thread until the saved data is read on the IO dispatcher, so onUpdate
        // returns only after it is drawn. A mosque whose calendar is empty counts as not set up
        // and becomes null here.
        val mosqueInformation = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            com.alrinia.mawaqit.data.MawaqitSharedPrefs(context).getMosqueInformation()
                .takeIf { it.calendar.isNotEmpty() }
        }
        // The strings start in the device's default language. A non-empty stored language
        // preference replaces that choice below.
        val locale = Locale.getDefault()
        val languageToLoad = locale.getLanguage() // your language code
        var contextLang: Context = app.time.LocaleContextHelper().localizedContext(context , languageToLoad)

        if (com.alrinia.mawaqit.data.MawaqitSharedPrefs(context).loadString("com.alrinia.mawaqit.Language")
                .isNotEmpty()){
            contextLang = app.time.LocaleContextHelper().localizedContext(context, com.alrinia.mawaqit.data.MawaqitSharedPrefs(
                context).loadString("com.alrinia.mawaqit.Language"))
        }
        // The Arabic layout is picked from the device default locale, not from the stored language
        // preference. For example, a device in "ar" with "en" stored still gets
        // ar_rectangle_appwidget, filled with English strings.
        val layout =
            if (Locale.getDefault().language == "ar") com.alrinia.mawaqit.R.layout.ar_rectangle_appwidget else com.alrinia.mawaqit.R.layout.rectangle_appwidget


        // With no usable mosque data nothing is drawn and no timer starts. The old timers were
        // already cancelled above, so the widgets keep their last content until the next onUpdate.
        mosqueInformation?.let {
            // These values are computed once and shared by every widget id in this batch.
            // todayPray and iqamaTime choose the next prayer. popPray supplies the displayed times
            // and the countdown target.
            val todayPray = PrayerTimeHelper().getPrayerTimesOrNext(it)
            val popPray = PrayerTimeHelper().getPrayerTimes(it)
            val iqamaTime = PrayerTimeHelper().getIqamaTimes(it)
            val nextPrayER = PrayerTimeHelper().getNextPray(contextLang, todayPray , iqamaTime)

            val current24Hour =
                com.alrinia.mawaqit.data.MawaqitSharedPrefs(context).loadBoolean("com.alrinia.mawaqit.format24")
            // Decided per mosque, not per widget, so iqama times are shown or hidden the same way
            // on every widget in this batch.
            val iqamaVisibil = if (it.iqamaEnabled) View.VISIBLE else View.GONE

            for (appWidgetId in appWidgetIds) {

                val appIntent = Intent(contextLang, com.alrinia.mawaqit.MainActivity::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT gives every widget id the same
                // PendingIntent, updated in place. The mutability flag is required when targeting
                // Android 12 and higher.
                val pendingIntent = PendingIntent.getActivity(contextLang, 0, appIntent , PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                // A fresh RemoteViews for each id, so one widget's actions never end up in
                // another's views.
                val views = RemoteViews(contextLang.packageName, layout)

                // Sets the empty-state panel and the content panels explicitly, so the result does
                // not depend on the defaults in the layout.
                views.setViewVisibility(com.alrinia.mawaqit.R.id.empty_layout, View.GONE)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.header_layout, View.VISIBLE)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_hijri_date, View.VISIBLE)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.prayer_layout, View.VISIBLE)



                // A tap anywhere on the widget's root view opens MainActivity.
                views.setOnClickPendingIntent(
                    com.alrinia.mawaqit.R.id.parent_content_rectangle_provider,
                    pendingIntent
                )

                // The hijri date comes from the mosque's day shift and its forceTo30 setting,
                // rendered in the widget's language.
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_hijri_date,
                    IslamicCalendar(contextLang).update(
                        it.dayShift,
                        it.forceTo30
                    ).toString()
                )
                views.setTextViewText(com.alrinia.mawaqit.R.id.rec_text_mosque_name, it.name)
                // Fills the text_pray_in format string with the next prayer's localized name.
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray_name,
                    contextLang.resources.getString(
                        com.alrinia.mawaqit.R.string.text_pray_in,
                        nextPrayER.nextPrayName
                    )
                )

                // The five row labels are fixed strings. Only the times and the next-prayer marker
                // change with the day.
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray1_name,
                    contextLang.resources.getString(com.alrinia.mawaqit.R.string.first_pray_name)
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray2_name,
                    contextLang.resources.getString(com.alrinia.mawaqit.R.string.second_pray_name)
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray3_name,
                    contextLang.resources.getString(com.alrinia.mawaqit.R.string.third_pray_name)
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray4_name,
                    contextLang.resources.getString(com.alrinia.mawaqit.R.string.forth_pray_name)
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray5_name,
                    contextLang.resources.getString(com.alrinia.mawaqit.R.string.fifth_pray_name)
                )

                // The display times come from popPray, not todayPray. The marker and the countdown
                // below depend on nextPrayER, which was computed from todayPray.
                val pray1Time = popPray!![FAJR_INDEX]
                val pray2Time = popPray[DHUHR_INDEX]
                val pray3Time = popPray[ASR_INDEX]
                val pray4Time = popPray[MAGHRIB_INDEX]
                val pray5Time = popPray[ISHA_INDEX]


                // Pray time view
                val text24h = if (current24Hour) View.GONE else View.VISIBLE
                // The AM/PM labels are written only in 12-hour mode. In 24-hour mode they are
                // hidden below and keep whatever text the layout holds.
                if (!current24Hour) {
                    views.setTextViewText(com.alrinia.mawaqit.R.id.rec_text_desc1_time, PrayerTimeHelper().getAmPm(contextLang, pray1Time))
                    views.setTextViewText(com.alrinia.mawaqit.R.id.rec_text_desc2_time, PrayerTimeHelper().getAmPm(contextLang, pray2Time))
                    views.setTextViewText(com.alrinia.mawaqit.R.id.rec_text_desc3_time, PrayerTimeHelper().getAmPm(contextLang, pray3Time))
                    views.setTextViewText(com.alrinia.mawaqit.R.id.rec_text_desc4_time, PrayerTimeHelper().getAmPm(contextLang, pray4Time))
                    views.setTextViewText(com.alrinia.mawaqit.R.id.rec_text_desc5_time, PrayerTimeHelper().getAmPm(contextLang, pray5Time))
                }
                // For example, when current24Hour is true, text24h is GONE, so all ten desc and
                // sub_desc fields drop out of the layout.
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_desc1_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_desc2_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_desc3_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_desc4_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_desc5_time, text24h)

                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_sub_desc1_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_sub_desc2_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_sub_desc3_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_sub_desc4_time, text24h)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_sub_desc5_time, text24h)

                // The same toTwelveHour call serves both modes. The current24Hour flag decides
                // whether the time is converted.
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray1_time,
                    PrayerTimeHelper().toTwelveHour(
                        pray1Time,
                        current24Hour
                    )
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray2_time,
                    PrayerTimeHelper().toTwelveHour(
                        pray2Time,
                        current24Hour
                    )
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray3_time,
                    PrayerTimeHelper().toTwelveHour(
                        pray3Time,
                        current24Hour
                    )
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray4_time,
                    PrayerTimeHelper().toTwelveHour(
                        pray4Time,
                        current24Hour
                    )
                )
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_pray5_time,
                    PrayerTimeHelper().toTwelveHour(
                        pray5Time,
                        current24Hour
                    )
                )

                // When the iqama list is null or empty, each field gets an empty string instead of
                // an index lookup. The field's visibility still follows iqamaEnabled.
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_iqama1_time, iqamaVisibil)
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_iqama1_time,
                    if (iqamaTime.isNullOrEmpty()) "" else iqamaTime[IQAMA_FAJR_INDEX]
                )
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_iqama2_time, iqamaVisibil)
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_iqama2_time,
                    if (iqamaTime.isNullOrEmpty()) "" else iqamaTime[IQAMA_DHUHR_INDEX]
                )
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_iqama3_time, iqamaVisibil)
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_iqama3_time,
                    if (iqamaTime.isNullOrEmpty()) "" else iqamaTime[IQAMA_ASR_INDEX]
                )
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_iqama4_time, iqamaVisibil)
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_iqama4_time,
                    if (iqamaTime.isNullOrEmpty()) "" else iqamaTime[IQAMA_MAGHRIB_INDEX]
                )
                views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_text_iqama5_time, iqamaVisibil)
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.rec_text_iqama5_time,
                    if (iqamaTime.isNullOrEmpty()) "" else iqamaTime[IQAMA_ISHA_INDEX]
                )


                // Mark the next prayer
                when (nextPrayER.nextPrayIndex) {

                    // Exactly one marker is VISIBLE and the other four are INVISIBLE, which keeps
                    // their space so the rows stay aligned. An index that matches none of the five
                    // branches leaves every marker as the layout defines it.
                    FAJR_INDEX -> {
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index1, View.VISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index2, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index3, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index4, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index5, View.INVISIBLE)
                    }

                    DHUHR_INDEX -> {
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index1, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index2, View.VISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index3, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index4, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index5, View.INVISIBLE)
                    }

                    ASR_INDEX -> {
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index1, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index2, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index3, View.VISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index4, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index5, View.INVISIBLE)
                    }

                    MAGHRIB_INDEX -> {
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index1, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index2, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index3, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index4, View.VISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index5, View.INVISIBLE)
                    }

                    ISHA_INDEX -> {
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index1, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index2, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index3, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index4, View.INVISIBLE)
                        views.setViewVisibility(com.alrinia.mawaqit.R.id.rec_pray_index5, View.VISIBLE)
                    }
                }

                // Chrono time
                val millis = PrayerTimeHelper().millisUntil(popPray[nextPrayER.nextChronoLunchIndex])
                // The countdown target is the popPray entry at nextChronoLunchIndex, which is a
                // separate field from nextPrayIndex. A zero or negative span makes CountDownTimer
                // call onFinish at once, which runs onUpdate again.
                val refreshTimer =
                    ChronoTimer(views, appWidgetManager, appWidgetId, this, contextLang , appWidgetIds, millis)
                // Stored before starting, so the next onUpdate or onDeleted for this id can cancel
                // it.
                refreshTimers[appWidgetId] = refreshTimer
                refreshTimer.start()

                // First full push. Later ticks re-send a copy of these views with only the
                // countdown text changed.
                appWidgetManager.updateAppWidget(appWidgetId, views)

            }
        }

    }


    /** Counts down to the next prayer and refreshes the widget when it is reached. */
    class ChronoTimer(
        private val views: RemoteViews,
        private val manager: AppWidgetManager,
        private val appWidgetId: Int,
        private val provider: RectangleAppWidgetProvider,
        private val contextLang: Context,
        private val appWidgetIds: IntArray,
        millis: Long
    ) : android.os.CountDownTimer(millis, 1000) {

        /**
         * Re-sends a copy of the RemoteViews built by onUpdate every second, with the countdown
         * set, so the shared views don't gather one more action each tick. Every other field stays
         * as it was last built.
         */
        override fun onTick(millisUntilFinished: Long) {
            // The copy starts from the views exactly as onUpdate left them. Only the countdown
            // text differs from the first push.
            val tickViews = RemoteViews(views)
            // formatDuration turns the remaining milliseconds into the countdown text. For
            // example, 90000 ms left means about 90 more ticks before onFinish.
            tickViews.setTextViewText(
                com.alrinia.mawaqit.R.id.rec_text_chrono_next_pray,
                PrayerTimeHelper().formatDuration(millisUntilFinished)
            )
            // Replaces this single widget's views. Other ids are updated by their own timers.
            manager.updateAppWidget(appWidgetId, tickViews)
        }

        override fun onFinish() {
            // Rebuilds every id of the original batch with the localized context, which is used to
            // reread preferences. The rebuild's cancel loop removes the finished timers and starts
            // new ones aimed at the next prayer.
            provider.onUpdate(contextLang ,manager, appWidgetIds)
        }
    }
}

/*
 * Draws a compact home-screen widget that shows only the next prayer: its name, its time, its
 * iqama time, the hijri date, the mosque name and a live countdown. onUpdate reads the saved
 * mosque data and a localized Context, and builds one RemoteViews per widget id. It starts one
 * ChronoTimer per id, kept in the companion map. The timer repushes a copy of the views each
 * second with new countdown text. When it ends it calls onUpdate again for the whole batch, which
 * replaces the timers. onDeleted cancels the timers of removed widgets.
 */
package com.alrinia.mawaqit.provider

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.time.IslamicCalendar
import app.time.PrayerTimeHelper
import java.util.Locale


/**
 * Keeps no instance state. The timers live in the companion so any provider instance can cancel
 * them.
 */
class SquareAppWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * One running countdown per widget id. onUpdate replaces entries and onDeleted removes
         * them.
         */
        private val refreshTimers = HashMap<Int, android.os.CountDownTimer>()
    }

    /**
     * A removed id without a timer gives null and is skipped.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) refreshTimers.remove(appWidgetId)?.cancel()
    }

    @SuppressLint("WrongConstant")
    override fun onUpdate(
        context: Context,
        appWidgetManager: android.appwidget.AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Stops the previous countdowns of these ids first, so an old timer cannot keep ticking or
        // trigger a second rebuild when it finishes.
        for (appWidgetId in appWidgetIds) refreshTimers.remove(appWidgetId)?.cancel()

        // Blocks the calling thread until the IO read finishes. An empty calendar turns the data
        // into null, and then nothing is drawn.
        val mosqueInformation = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            com.alrinia.mawaqit.data.MawaqitSharedPrefs(context).getMosqueInformation()
                .takeIf { it.calendar.isNotEmpty() }
        }

        val locale = Locale.getDefault()
        val languageToLoad = locale.getLanguage() // your language code
        // Starts from the device language and is overridden below by a non-empty stored language.
        var contextLang: Context = app.time.LocaleContextHelper().localizedContext(context , languageToLoad)

        if (com.alrinia.mawaqit.data.MawaqitSharedPrefs(context).loadString("com.alrinia.mawaqit.Language")
                .isNotEmpty()){
            contextLang = app.time.LocaleContextHelper().localizedContext(context, com.alrinia.mawaqit.data.MawaqitSharedPrefs(
                context).loadString("com.alrinia.mawaqit.Language"))
        }
        // The layout follows the device default locale even when a different language is stored.
        val layout =
            if (Locale.getDefault().language == "ar") com.alrinia.mawaqit.R.layout.ar_square_appwidget else com.alrinia.mawaqit.R.layout.square_appwidget


        // Without usable data the widgets keep their last content and no new timer starts.
        mosqueInformation?.let {
            val todayPray = PrayerTimeHelper().getPrayerTimesOrNext(it)
            val popPray = PrayerTimeHelper().getPrayerTimes(it)
            val iqamaTime = PrayerTimeHelper().getIqamaTimes(it)
            val nextPrayER = PrayerTimeHelper().getNextPray(contextLang, todayPray , iqamaTime)

            val current24Hour =
                com.alrinia.mawaqit.data.MawaqitSharedPrefs(context).loadBoolean("com.alrinia.mawaqit.format24")
            val iqamaVisibil = if (it.iqamaEnabled) View.VISIBLE else View.GONE

            for (appWidgetId in appWidgetIds) {

                val intent = Intent(contextLang, com.alrinia.mawaqit.MainActivity::class.java)
                // NEW_TASK is needed to start an activity from outside an activity. CLEAR_TOP
                // reuses an existing MainActivity by closing the activities above it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                val pendingIntent =
                    PendingIntent.getActivity(contextLang, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                val views = RemoteViews(contextLang.packageName, layout)

                views.setOnClickPendingIntent(
                    com.alrinia.mawaqit.R.id.parent_content_square_provider,
                    pendingIntent
                )

                views.setTextViewText(com.alrinia.mawaqit.R.id.sq_text_mosque_name, it.name)
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.sq_text_pray_name,
                    contextLang.resources.getString(
                        com.alrinia.mawaqit.R.string.text_pray_in,
                        nextPrayER.nextPrayName
                    )
                )

                // The hijri date uses the mosque's day shift and forceTo30 setting.
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.sq_text_current_date,
                    IslamicCalendar(contextLang).update(
                        it.dayShift,
                        it.forceTo30
                    ).toString()
                )

                // Pray time view
                val textAmPm = if (current24Hour) View.GONE else View.VISIBLE
                // The single time shown is the next prayer's, picked by nextPrayIndex from
                // popPray.
                val pray1Time = popPray!![nextPrayER.nextPrayIndex]
                // The AM/PM text is set only in 12-hour mode. In 24-hour mode both fields are GONE
                // and keep the layout's text.
                if (!current24Hour) {
                    views.setTextViewText(
                        com.alrinia.mawaqit.R.id.sq_text_desc_time,
                        PrayerTimeHelper().getAmPm(contextLang, pray1Time)
                    )
                }
                views.setViewVisibility(com.alrinia.mawaqit.R.id.sq_text_desc_time, textAmPm)
                views.setViewVisibility(com.alrinia.mawaqit.R.id.sq_text_sub_desc_time, textAmPm)

                // toTwelveHour converts the time only when current24Hour is false.
                views.setTextViewText(
                    com.alrinia.mawaqit.R.id.sq_text_pray_time,
                    PrayerTimeHelper().toTwelveHour(
                        pray1Time,
                        current24Hour
                    )
                )

                // Visibility depends on iqamaEnabled, while the text always comes from
                // nextPrayER.nextIqamaTime.
                views.setViewVisibility(com.alrinia.mawaqit.R.id.sq_text_iqama_time, iqamaVisibil)
                views.setTextViewText(com.alrinia.mawaqit.R.id.sq_text_iqama_time, nextPrayER.nextIqamaTime)

                // Chrono time
                val millis = PrayerTimeHelper().millisUntil(popPray[nextPrayER.nextChronoLunchIndex] )
                // The countdown targets popPray at nextChronoLunchIndex, not at nextPrayIndex. A
                // zero or negative span makes it finish at once and trigger another onUpdate.
                val refreshTimer = ChronoTimer(views, appWidgetManager, appWidgetId, this, contextLang , appWidgetIds, millis)
                refreshTimers[appWidgetId] = refreshTimer
                refreshTimer.start()

                appWidgetManager.updateAppWidget(appWidgetId, views)

            }

        }
    }

    /** Counts down to the next prayer and refreshes the widget when it is reached. */
    class ChronoTimer(
        private val views: RemoteViews,
        private val manager: AppWidgetManager,
        private val appWidgetId: Int,
        private val provider: SquareAppWidgetProvider,
        private val contextLang : Context,
        private val appWidgetIds: IntArray,
        millis: Long
    ) : android.os.CountDownTimer(millis, 1000) {

        /**
         * Re-sends a whole copy of the shared RemoteViews every 1000 ms, with only the countdown
         * text changed, so the shared views don't gather one more action each tick.
         */
        override fun onTick(millisUntilFinished: Long) {
            // The copy keeps every field from onUpdate and changes only the countdown.
            val tickViews = RemoteViews(views)
            tickViews.setTextViewText(
                com.alrinia.mawaqit.R.id.sq_text_chrono_next_pray,
                PrayerTimeHelper().formatDuration(millisUntilFinished)
            )
            manager.updateAppWidget(appWidgetId, tickViews)
        }

        /**
         * Rebuilds the whole batch. The cancel loop in onUpdate drops the finished timers and
         * starts new ones.
         */
        override fun onFinish() {
            provider.onUpdate(contextLang , manager, appWidgetIds)
        }
    }


}

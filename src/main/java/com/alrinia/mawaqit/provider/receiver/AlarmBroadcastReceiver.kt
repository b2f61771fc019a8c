/*
 * Turns one alarm broadcast into a widget-update broadcast for each provider class. Each broadcast
 * carries the ids of that provider's placed widgets, so each provider redraws only its own.
 */
package com.alrinia.mawaqit.provider.receiver

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.alrinia.mawaqit.provider.RectangleAppWidgetProvider
import com.alrinia.mawaqit.provider.SquareAppWidgetProvider

/**
 * Fired by the alarms of PrayerTimeHelper.scheduleAlarms: refreshes both app widgets.
 */
class AlarmBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = AppWidgetManager.getInstance(context)
        for (provider in listOf(RectangleAppWidgetProvider::class.java, SquareAppWidgetProvider::class.java)) {
            context.sendBroadcast(Intent(context, provider).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                // When no widget of that kind is placed, the ids array is empty, and the broadcast
                // is still sent.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(ComponentName(context, provider)))
            })
        }
    }
}

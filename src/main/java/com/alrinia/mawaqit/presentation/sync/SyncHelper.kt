/*
 * Routes messages from a Wear OS MessageEvent by the keyword in its path, with the payload taken
 * from the text after the first "/". A setMainMosque path carries comma-separated mosque uuids and
 * starts a one-off WearManager job that syncs them. An updateLanguage path stores and applies a
 * locale, and an updateClockFormat path stores a 24-hour flag. The keywords are tested in that
 * order, so a path containing more than one follows the first match.
 */
package com.alrinia.mawaqit.presentation.sync

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.wearable.MessageEvent
import com.alrinia.mawaqit.base.LocaleHelper
import com.alrinia.mawaqit.base.MawaqitSharedPrefs
import java.time.Duration

object SyncHelper {

    fun handleSyncRequest(context: Context, messageEvent: MessageEvent) {
        if (messageEvent.path.contains("setMainMosque")) {
            // extract mosque uuids
            val uuids = messageEvent.path.split("/")[1].split(",")
            // For the path setMainMosque/a,b the list is [a, b]; order matters because WearManager
            // treats the first uuid as the main mosque.
            if (uuids.isNotEmpty()) scheduleSyncJob(context, uuids)
        }else{
            if(messageEvent.path.contains("updateLanguage")){
                val language = messageEvent.path.split("/")[1]
                MawaqitSharedPrefs(context).saveString("com.alrinia.mawaqit.Language", language)
                LocaleHelper.setLocale(context, language)
            }else{
                if(messageEvent.path.contains("updateClockFormat")){
                    val format24 = messageEvent.path.split("/")[1]
                    // toBoolean gives true only for "true" in any letter case; any other payload
                    // stores false.
                    MawaqitSharedPrefs(context).saveBoolean("com.alrinia.mawaqit.format24", format24.toBoolean())
                }
            }
        }
    }

    private fun scheduleSyncJob(context: Context, uuids: List<String>) {
        val workManager = WorkManager.getInstance(context)
        // Every job this app has queued is cancelled before the new request is enqueued.
        workManager.cancelAllWork()

        // The uuids travel as a string array under ARG_LIST_UUIDS, which WearManager.doWork reads
        // back.
        val data = Data.Builder().also { builder ->
            builder.putStringArray(
                WearManager.ARG_LIST_UUIDS,
                uuids.toTypedArray()
            )
        }.build()

        val syncWorker = OneTimeWorkRequest.Builder(WearManager::class.java)
            .setInputData(data)
            .setInitialDelay(Duration.ZERO)
            .build()

        // With KEEP, an unfinished job already named WearManager stays in place and this new
        // request is dropped.
        workManager.beginUniqueWork(
            "WearManager",
            ExistingWorkPolicy.KEEP,
            syncWorker
        ).enqueue()
    }
}

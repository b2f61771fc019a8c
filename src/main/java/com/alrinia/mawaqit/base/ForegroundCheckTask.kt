/*
 * Reports whether a process named after this app's package currently has foreground importance,
 * checked on an AsyncTask thread. doInBackground takes the first Context argument, switches to its
 * application context and scans the running processes. If the system returns no process list, the
 * result is false.
 */
package com.alrinia.mawaqit.base

import android.app.ActivityManager
import android.content.Context
import android.os.AsyncTask

class ForegroundCheckTask : AsyncTask<Context, Void, Boolean>() {

    private fun isAppOnForeground(context: Context?): Boolean {
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = context.packageName

        for (appProcess in appProcesses) {
            // Both conditions must hold, so another process of the app whose name differs from the
            // package name does not count.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == packageName) {
                return true
            }
        }
        return false
    }

    override fun doInBackground(vararg params: Context?): Boolean {
        val context = params[0]?.applicationContext
        return isAppOnForeground(context)
    }
}

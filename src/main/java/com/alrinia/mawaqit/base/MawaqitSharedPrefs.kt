/*
 * Wraps one private SharedPreferences file with save and load pairs for strings, ints and
 * booleans. Each call looks the file up again through the stored context. Saves use apply, so they
 * return before the disk write, and loads fall back to a default when the key is missing.
 */
package com.alrinia.mawaqit.base

import android.content.Context

const val PREFS_NAME = "com.alrinia.mawaqit.MawaqitSharedPreferences"
const val LANG_PREFS_KEY = "com.alrinia.mawaqit.Language"
/**
 * Holds the boolean written by DataLayerListenerService from the message's third element.
 */
const val FORMAT24_PREFS_KEY = "com.alrinia.mawaqit.format24"

class MawaqitSharedPrefs(val contextSharedPrefs: Context) {
    fun saveString(keyString: String, valueString: String) {
        val settings = contextSharedPrefs.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        // apply updates the in-memory copy at once, so a loadString right after, as in
        // DataLayerListenerService, already sees the new value.
        editor.putString(keyString, valueString).apply()
    }

    fun loadString(keyString: String): String {
        val settings = contextSharedPrefs.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key or a stored null both come back as an empty string, so callers never
        // receive null.
        return settings.getString(keyString, "") ?: ""
    }

    fun saveInt(keyInt: String, valueInt: Int) {
        val settings = contextSharedPrefs.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putInt(keyInt, valueInt).apply()
    }

    fun loadInt(keyInt: String): Int {
        val settings = contextSharedPrefs.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return settings.getInt(keyInt, 0)
    }

    fun saveBoolean(keyBoolean: String, valueBoolean: Boolean) {
        val settings = contextSharedPrefs.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putBoolean(keyBoolean, valueBoolean).apply()
    }

    fun loadBoolean(keyBoolean: String): Boolean {
        val settings = contextSharedPrefs.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key reads as false, so an unset 24-hour flag behaves like a stored false.
        return settings.getBoolean(keyBoolean, false)
    }
}

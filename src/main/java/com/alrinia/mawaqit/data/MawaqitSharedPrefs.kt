/*
 * Persists one mosque's settings in a single private SharedPreferences file. Scalar fields go
 * under fixed keys through typed save and load helpers, while the two calendar lists are turned
 * into JSON strings with Gson and stored as strings. saveMosqueInformation writes each field
 * separately, and getMosqueInformation reads them back, using "", 0, false or an empty list where
 * a key is missing. Every helper reopens the preferences file by its name on each call.
 */
package com.alrinia.mawaqit.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * These keys are shared by the save and load paths, so renaming one leaves older stored values
 * unread and the defaults returned instead.
 */
const val NAME = "NAME"
const val DAY_SHIFT = "DAY_SHIFT"
const val FORCE = "FORCE"
const val IQAMA = "IQAMA"
const val CALENDAR = "CALENDAR"
const val IQAMA_CALENDAR = "IQAMA_CALENDAR"

class MawaqitSharedPrefs(val contextSharedPrefs: Context) {

        fun loadString(keyString:String): String {
            val sharedPreference =  contextSharedPrefs.getSharedPreferences("com.alrinia.mawaqit.MawaqitSharedPreferences",Context.MODE_PRIVATE)
            // A missing key yields "" rather than null, so callers always receive a non-null
            // String.
            return sharedPreference.getString(keyString, "") ?: ""
        }

        fun saveString(keyString:String, valueString: String) {
            val sharedPreference =  contextSharedPrefs.getSharedPreferences("com.alrinia.mawaqit.MawaqitSharedPreferences",Context.MODE_PRIVATE)
            val editor = sharedPreference.edit()
            editor.putString(keyString, valueString)
            // apply writes to disk in the background, but a later load through the same
            // preferences sees the new value at once from memory.
            editor.apply()
        }

        fun loadInt(keyInt:String): Int {
            val sharedPreference =  contextSharedPrefs.getSharedPreferences("com.alrinia.mawaqit.MawaqitSharedPreferences",Context.MODE_PRIVATE)
            return sharedPreference.getInt(keyInt, 0)
        }

    fun saveInt(keyInt:String, valueInt: Int) {
        val sharedPreference =  contextSharedPrefs.getSharedPreferences("com.alrinia.mawaqit.MawaqitSharedPreferences",Context.MODE_PRIVATE)
        val editor = sharedPreference.edit()
        editor.putInt(keyInt, valueInt)
        editor.apply()
    }

    fun loadBoolean(keyBoolean:String): Boolean {
        val sharedPreference =  contextSharedPrefs.getSharedPreferences("com.alrinia.mawaqit.MawaqitSharedPreferences",Context.MODE_PRIVATE)
        return sharedPreference.getBoolean(keyBoolean, false)
    }

    fun saveBoolean(keyBoolean:String, valueBoolean: Boolean) {
        val sharedPreference =  contextSharedPrefs.getSharedPreferences("com.alrinia.mawaqit.MawaqitSharedPreferences",Context.MODE_PRIVATE)
        val editor = sharedPreference.edit()
        editor.putBoolean(keyBoolean, valueBoolean)
        editor.apply()
    }


    private fun <T> saveList( key: String, list: List<T>) {
        val gson = Gson()
        // The JSON written here is read back only by getListM, which always parses it as a list of
        // MawaquitCalendar.
        val json = gson.toJson(list)
        saveString(key,json)
    }

    // Falls back to an empty list when nothing is stored or the JSON can't be parsed
    private fun getListM(key: String): List<MawaquitCalendar> {
        return try {
            val json = loadString(key)
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type at runtime; without
            // it Gson would build generic maps instead of MawaquitCalendar objects.
            val type = object : TypeToken<List<MawaquitCalendar>>() {}.type
            gson.fromJson<List<MawaquitCalendar>?>(json, type).toList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveMosqueInformation(mosqueInformation: MosqueInformation){
        saveString(NAME,mosqueInformation.name)
        saveInt(DAY_SHIFT,mosqueInformation.dayShift)
        saveBoolean(FORCE,mosqueInformation.forceTo30)
        saveBoolean(IQAMA,mosqueInformation.iqamaEnabled)
        // Each field is saved with its own apply call, so the six writes are not committed as one
        // atomic edit.
        saveList(CALENDAR,mosqueInformation.calendar)
        saveList(IQAMA_CALENDAR,mosqueInformation.iqamaCalendar)
    }

    fun getMosqueInformation():MosqueInformation{
        return MosqueInformation(
            name = loadString(NAME),
            dayShift = loadInt(DAY_SHIFT),
            forceTo30 = loadBoolean(FORCE),
            iqamaEnabled = loadBoolean(IQAMA),
            calendar= getListM(CALENDAR),
            iqamaCalendar = getListM(IQAMA_CALENDAR),
        )
    }

}

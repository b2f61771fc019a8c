@file:JvmName("MawaqitSharedPrefsKt")

package com.alrinia.mawaqit.data

/**
 * These values are the stored keys; changing one orphans existing saved data.
 */
const val NAME = "NAME"
const val DAY_SHIFT = "DAY_SHIFT"
const val FORCE = "FORCE"
const val IQAMA = "IQAMA"
const val CALENDAR = "CALENDAR"
const val IQAMA_CALENDAR = "IQAMA_CALENDAR"

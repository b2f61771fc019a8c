/*
 * Fixed positions for prayer times and iqama times, plus a location permission request code.
 */
package com.alrinia.mawaqit

const val FAJR_INDEX = 0
const val SHURUK_INDEX = 1
const val DHUHR_INDEX = 2
const val ASR_INDEX = 3
const val MAGHRIB_INDEX = 4
const val ISHA_INDEX = 5

/**
 * Iqama numbering has no Shuruk, so from Dhuhr on each value is one below its prayer index
 * (DHUHR_INDEX 2, IQAMA_DHUHR_INDEX 1).
 */
const val IQAMA_FAJR_INDEX = 0
const val IQAMA_DHUHR_INDEX = 1
const val IQAMA_ASR_INDEX = 2
const val IQAMA_MAGHRIB_INDEX = 3
const val IQAMA_ISHA_INDEX = 4

const val REQUEST_PERMISSION_LOCATION = 2

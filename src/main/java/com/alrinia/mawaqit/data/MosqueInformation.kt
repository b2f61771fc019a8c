/*
 * Holds one mosque's name, calendar and iqamaCalendar lists and other settings in a mutable data
 * class whose fields all have defaults, so it can be built empty.
 */
package com.alrinia.mawaqit.data

import kotlin.random.Random

/**
 * The secondary constructor leaves shuruk_delta, format24, jumua_delta and mosqueOfSalam at these
 * defaults.
 */
data class MosqueInformation(
    var uid: Int = 0,
    var name: String = "",
    var calendar: List<MawaquitCalendar> = listOf(),
    var iqamaCalendar: List<MawaquitCalendar> = listOf(),
    var forceTo30: Boolean = false,
    var dayShift: Int = 0,
    var iqamaEnabled: Boolean = true,
    var shuruk_delta: List<Any?> = listOf(),
    var format24: Boolean = false,
    var jumua_delta: Int = 0,
    var mosqueOfSalam: Boolean = false
) {
    // Assigns a random uid in [0, 100)
    constructor(
        name: String,
        calendar: List<MawaquitCalendar>,
        iqamaCalendar: List<MawaquitCalendar>,
        forceTo30: Boolean,
        dayShift: Int,
        iqamaEnabled: Boolean
    ): this(Random.nextInt(100), name, calendar, iqamaCalendar, forceTo30, dayShift, iqamaEnabled)
}

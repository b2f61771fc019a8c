/*
 * Holds one list of strings for each day number from 1 to 31 and returns a day's list when given
 * its number. Days 1 to 27 can never be null, but days 28 to 31 may be, so callers must handle
 * null from those days as well as from numbers outside the range.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

/**
 * Each field matches one day number, so renaming or adding a field also needs the matching branch
 * in matchGetWith.
 */
data class MawaquitCalendar(
    val num_1: List<String>,
    val num_2: List<String>,
    val num_3: List<String>,
    val num_4: List<String>,
    val num_5: List<String>,
    val num_6: List<String>,
    val num_7: List<String>,
    val num_8: List<String>,
    val num_9: List<String>,
    val num_10: List<String>,
    val num_11: List<String>,
    val num_12: List<String>,
    val num_13: List<String>,
    val num_14: List<String>,
    val num_15: List<String>,
    val num_16: List<String>,
    val num_17: List<String>,
    val num_18: List<String>,
    val num_19: List<String>,
    val num_20: List<String>,
    val num_21: List<String>,
    val num_22: List<String>,
    val num_23: List<String>,
    val num_24: List<String>,
    val num_25: List<String>,
    val num_26: List<String>,
    val num_27: List<String>,
    val num_28: List<String>?,
    val num_29: List<String>?,
    val num_30: List<String>?,
    val num_31: List<String>?
) {
    /**
     * Returns null for any number outside 1..31, such as 0 or 32, and also for 28 to 31 when that
     * field is null.
     */
    fun  matchGetWith(dayNumber: Int): List<String>? {
        return when(dayNumber) {
            1 -> this.num_1
            2 -> this.num_2
            3 -> this.num_3
            4 -> this.num_4
            5 -> this.num_5
            6 -> this.num_6
            7 -> this.num_7
            8 -> this.num_8
            9 -> this.num_9
            10 -> this.num_10
            11 -> this.num_11
            12 -> this.num_12
            13 -> this.num_13
            14 -> this.num_14
            15 -> this.num_15
            16 -> this.num_16
            17 -> this.num_17
            18 -> this.num_18
            19 -> this.num_19
            20 -> this.num_20
            21 -> this.num_21
            22 -> this.num_22
            23 -> this.num_23
            24 -> this.num_24
            25 -> this.num_25
            26 -> this.num_26
            27 -> this.num_27
            28 -> this.num_28
            29 -> this.num_29
            30 -> this.num_30
            31 -> this.num_31
            else -> null
        }
    }
}

/*
 * Holds one month of day-indexed string lists, filled by Gson from a JSON object whose keys are
 * the day numbers "1" to "31". Each key's array is stored in the matching num_N property.
 * matchGetWith maps an Int day back to that property, so callers can index by number instead of
 * naming fields.
 */
package com.alrinia.mawaqit.data

import com.google.gson.annotations.SerializedName

/**
 * The field: use-site target puts each SerializedName on the backing field, which is where Gson
 * reads and writes, so the JSON key "5" fills num_5 even though the names differ.
 */
data class MawaquitCalendar(
    @field:SerializedName("1") val num_1: List<String>,
    @field:SerializedName("2") val num_2: List<String>,
    @field:SerializedName("3") val num_3: List<String>,
    @field:SerializedName("4") val num_4: List<String>,
    @field:SerializedName("5") val num_5: List<String>,
    @field:SerializedName("6") val num_6: List<String>,
    @field:SerializedName("7") val num_7: List<String>,
    @field:SerializedName("8") val num_8: List<String>,
    @field:SerializedName("9") val num_9: List<String>,
    @field:SerializedName("10") val num_10: List<String>,
    @field:SerializedName("11") val num_11: List<String>,
    @field:SerializedName("12") val num_12: List<String>,
    @field:SerializedName("13") val num_13: List<String>,
    @field:SerializedName("14") val num_14: List<String>,
    @field:SerializedName("15") val num_15: List<String>,
    @field:SerializedName("16") val num_16: List<String>,
    @field:SerializedName("17") val num_17: List<String>,
    @field:SerializedName("18") val num_18: List<String>,
    @field:SerializedName("19") val num_19: List<String>,
    @field:SerializedName("20") val num_20: List<String>,
    @field:SerializedName("21") val num_21: List<String>,
    @field:SerializedName("22") val num_22: List<String>,
    @field:SerializedName("23") val num_23: List<String>,
    @field:SerializedName("24") val num_24: List<String>,
    @field:SerializedName("25") val num_25: List<String>,
    @field:SerializedName("26") val num_26: List<String>,
    @field:SerializedName("27") val num_27: List<String>,
    @field:SerializedName("28") val num_28: List<String>?,
    @field:SerializedName("29") val num_29: List<String>?,
    @field:SerializedName("30") val num_30: List<String>?,
    @field:SerializedName("31") val num_31: List<String>?,
) {
    // Entry for the given day of the month; null for days outside 1..31
     fun matchGetWith(i: Int): List<String>? = when (i) {
        1 -> num_1
        2 -> num_2
        3 -> num_3
        4 -> num_4
        5 -> num_5
        6 -> num_6
        7 -> num_7
        8 -> num_8
        9 -> num_9
        10 -> num_10
        11 -> num_11
        12 -> num_12
        13 -> num_13
        14 -> num_14
        15 -> num_15
        16 -> num_16
        17 -> num_17
        18 -> num_18
        19 -> num_19
        20 -> num_20
        21 -> num_21
        22 -> num_22
        23 -> num_23
        24 -> num_24
        25 -> num_25
        26 -> num_26
        27 -> num_27
        // Days 28 to 31 are the only nullable fields. For them, even an in-range day such as 30
        // can yield null, so a null result does not only mean the day was outside 1..31.
        28 -> num_28
        29 -> num_29
        30 -> num_30
        31 -> num_31
        else -> null
    }
}

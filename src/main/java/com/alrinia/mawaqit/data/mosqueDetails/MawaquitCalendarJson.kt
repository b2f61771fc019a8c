package com.alrinia.mawaqit.data.mosqueDetails

import com.google.gson.annotations.SerializedName

// Data Class for the JSON Calendar
data class MawaquitCalendarJson(
    // 31 Fields
    @SerializedName("1") val num_1: List<String>,
    @SerializedName("2") val num_2: List<String>,
    @SerializedName("3") val num_3: List<String>,
    @SerializedName("4") val num_4: List<String>,
    @SerializedName("5") val num_5: List<String>,
    @SerializedName("6") val num_6: List<String>,
    @SerializedName("7") val num_7: List<String>,
    @SerializedName("8") val num_8: List<String>,
    @SerializedName("9") val num_9: List<String>,
    @SerializedName("10") val num_10: List<String>,
    @SerializedName("11") val num_11: List<String>,
    @SerializedName("12") val num_12: List<String>,
    @SerializedName("13") val num_13: List<String>,
    @SerializedName("14") val num_14: List<String>,
    @SerializedName("15") val num_15: List<String>,
    @SerializedName("16") val num_16: List<String>,
    @SerializedName("17") val num_17: List<String>,
    @SerializedName("18") val num_18: List<String>,
    @SerializedName("19") val num_19: List<String>,
    @SerializedName("20") val num_20: List<String>,
    @SerializedName("21") val num_21: List<String>,
    @SerializedName("22") val num_22: List<String>,
    @SerializedName("23") val num_23: List<String>,
    @SerializedName("24") val num_24: List<String>,
    @SerializedName("25") val num_25: List<String>,
    @SerializedName("26") val num_26: List<String>,
    @SerializedName("27") val num_27: List<String>,
    // Days 28 to 31 may be absent in shorter months
    @SerializedName("28") val num_28: List<String>?,
    @SerializedName("29") val num_29: List<String>?,
    @SerializedName("30") val num_30: List<String>?,
    @SerializedName("31") val num_31: List<String>?
)

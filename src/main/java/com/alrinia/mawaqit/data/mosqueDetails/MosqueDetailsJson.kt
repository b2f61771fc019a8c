/*
 * Describes the mosque details reply that Gson decodes from JSON, including both prayer calendars.
 */
package com.alrinia.mawaqit.data.mosqueDetails

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the jumua2 and imsakNbMinBeforeFajr keys onto these property names.
 */
data class MosqueDetailsJson(
    val name: String,
    val jumua: String?,
    val flash: FlashJson?,
    @SerializedName("jumua2")
    val secondJumua: String?,
    val calendar: List<MawaquitCalendarJson>,
    val iqamaCalendar: List<MawaquitCalendarJson>,
    val shuruq: String?,
    @SerializedName("imsakNbMinBeforeFajr")
    val imsak: Int?,
)

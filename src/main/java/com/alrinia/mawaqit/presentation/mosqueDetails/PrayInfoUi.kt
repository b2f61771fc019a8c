/*
 * Holds one prayer-schedule row with its index, an integer prayName and two time strings.
 */
package com.alrinia.mawaqit.presentation.mosqueDetails

data class PrayInfoUi(
    val index : Int,
    val prayName : Int,
    val prayTime : String,
    val iqmaTime : String
)

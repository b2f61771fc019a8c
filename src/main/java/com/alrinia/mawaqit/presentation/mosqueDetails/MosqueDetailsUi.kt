/*
 * Holds the display-ready details of one mosque, including its next prayer and a list of prayer
 * rows.
 */
package com.alrinia.mawaqit.presentation.mosqueDetails

import com.alrinia.mawaqit.domain.search.NextPrayInfo

data class MosqueDetailsUi(
    val name : String,
    val jumma : String,
    val shuruq : String,
    val imask : Int,
    val flashContent : String,
    val nextPrayInfo: NextPrayInfo,
    val prayInfoList : List<PrayInfoUi>
)

/*
 * Maps domain mosque details to the UI model, turning missing optional text into empty strings and
 * deriving prayer data from both calendars.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

import com.alrinia.mawaqit.extensions.getNextPrayInfoFromCalender
import com.alrinia.mawaqit.extensions.getPrayList
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsUi

fun MosqueDetails.toMosqueDetailsUi(): MosqueDetailsUi {
    // Jumma keeps only non-empty jumua times joined by "|", so "13:00" and null give "13:00", and
    // two times give "13:00|14:00".
    return MosqueDetailsUi(
        name = this.name,
        shuruq = this.shuruq ?: "",
        imask = this.imask,
        flashContent = this.flash?.content ?: "",
        nextPrayInfo = getNextPrayInfoFromCalender(this.calendar, this.iqamaCalendar),
        prayInfoList = getPrayList(this.calendar, this.iqamaCalendar),
        jumma = arrayOf(
            this.jumua ?: "",
            this.secondJumua ?: "",
        ).toList().filter { it.isNotEmpty() }
            .joinToString(separator = "|"),
    )
}

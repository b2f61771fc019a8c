/*
 * Immutable value grouping the next prayer's index, name and iqama time.
 */
package com.alrinia.mawaqit.data

data class NextPrayInfo(
  val nextPrayIndex: Int = 0, val nextIqamaTime: String = "--:--", val nextChronoLunchIndex: Int = 0, val nextPrayName: String = ""
)

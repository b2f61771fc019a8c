/*
 * Holds next-prayer details; when values are omitted, indexes default to 0 and times to the
 * "--:--" placeholder.
 */
package com.alrinia.mawaqit.domain.search

data class NextPrayInfo(
	val nextPrayIndex: Int = 0,
	val nextIqamaTime: String = "--:--",
	val nextTime: String = "--:--",
	val nextChronoLunchIndex: Int = 0,
	val nextPrayName: Int = 0
)

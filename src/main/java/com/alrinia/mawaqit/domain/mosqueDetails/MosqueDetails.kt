/*
 * Holds one mosque's fetched details, with prayer and iqama calendars, and is the value saved as a
 * favorite.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

data class MosqueDetails(
	val uuid: String,
	val name: String,
	val jumua: String,
	val flash: Flash,
	val secondJumua: String,
	val lastModifiedHeader: String,
	val calendar: List<MawaquitCalendar>,
	val iqamaCalendar: List<MawaquitCalendar>,
	val shuruq: String,
	val imask: Int
)

/*
 * Holds one search result: uuid, name, next-prayer info and a numeric distance.
 */
package com.alrinia.mawaqit.domain.search

data class Mosque(
	val uuid: String,
	val name: String,
	val nextPrayInfo: NextPrayInfo,
	val distance: Double
)

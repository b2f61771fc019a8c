/*
 * Converts a domain Mosque into the search MosqueUi, copying fields and turning the numeric
 * distance into text via formatDistance.
 */
package com.alrinia.mawaqit.domain.search

import com.alrinia.mawaqit.extensions.formatDistance
import com.alrinia.mawaqit.presentation.search.MosqueUi

fun Mosque.toMosqueUi(): MosqueUi {
	return MosqueUi(
		uuid = uuid,
		name = name,
		nextPrayInfo = nextPrayInfo,
		distanceText = distance.formatDistance()
	)
}

/*
 * Converts a search-result MosqueJson into the domain Mosque. The next prayer comes from its times
 * and iqama lists, and the distance is measured from the caller's lat/lon.
 */
package com.alrinia.mawaqit.data.mosque

import com.alrinia.mawaqit.domain.search.Mosque
import com.alrinia.mawaqit.extensions.calculateDistance
import com.alrinia.mawaqit.extensions.getNextPrayInfo

fun MosqueJson.toMosque(lat: Double, lon: Double): Mosque {
    return Mosque(
        uuid = uuid,
        name = name,
        nextPrayInfo = getNextPrayInfo(times, iqama),
        distance = Pair(lat, lon).calculateDistance(
            latitude,
            longitude
        )
    )
}

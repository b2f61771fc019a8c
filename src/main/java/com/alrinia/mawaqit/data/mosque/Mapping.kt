package com.alrinia.mawaqit.data.mosque

import com.alrinia.mawaqit.domain.search.Mosque
import com.alrinia.mawaqit.extensions.calculateDistance
import com.alrinia.mawaqit.extensions.getNextPrayInfo

/**
 * lat and lon are the search position that the distance is measured from.
 */
fun MosqueJson.toMosque(lat: Double, lon: Double): Mosque {
    return Mosque(
        uuid = uuid,
        name = name,
        prayTime = getNextPrayInfo(times, iqama),
        address = calculateDistance(
            Pair(lat, lon),
            latitude,
            longitude
        )
    )
}

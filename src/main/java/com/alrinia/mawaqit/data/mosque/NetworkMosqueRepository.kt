/*
 * Serves the domain mosque search by calling MosqueApi.getAllMosques and mapping each MosqueJson
 * to a Mosque. It passes the same lat/lon so that distances are measured from the search point.
 */
package com.alrinia.mawaqit.data.mosque

import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.domain.search.Mosque
import com.alrinia.mawaqit.domain.search.MosqueRepository
import io.reactivex.Single

class NetworkMosqueRepository(
    private val api: MosqueApi
) : MosqueRepository {

    override fun getAllMosque(lat: Double, lon: Double): Single<List<Mosque>> {
        return api.getAllMosques(
            lat,
            lon
        )
            .map { mosque -> mosque.map { it.toMosque(lat, lon) } }
    }
}

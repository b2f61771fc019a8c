/*
 * Declares where mosque lists come from for a coordinate pair, as one Rx Single.
 */
package com.alrinia.mawaqit.domain.search

import io.reactivex.Single

interface MosqueRepository {
	fun getAllMosque(lat: Double, lng: Double): Single<List<Mosque>>
}

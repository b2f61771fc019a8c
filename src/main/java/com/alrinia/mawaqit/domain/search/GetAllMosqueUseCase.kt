/*
 * Fetches the mosque list for a latitude/longitude pair, passing both unchanged to
 * MosqueRepository.
 */
package com.alrinia.mawaqit.domain.search

import io.reactivex.Single

class GetAllMosqueUseCase(private val repository: MosqueRepository) {
	fun execute(lat: Double, lng: Double): Single<List<Mosque>> {
		return repository.getAllMosque(lat, lng)
	}
}

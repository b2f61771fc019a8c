/*
 * Forwards to the local repository and returns its Single list of favourite mosques unchanged.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

import io.reactivex.Single

class GetAllFavoriteMosqueUseCase (private val repository: LocalMosqueRepository) {
    fun execute(): Single<List<MosqueDetails>> {
        return repository.getAllFavoriteMosques()
    }
}

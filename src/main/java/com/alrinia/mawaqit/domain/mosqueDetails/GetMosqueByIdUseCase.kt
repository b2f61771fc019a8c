/*
 * Fetches one mosque's details by uuid by delegating to a MosqueByIdRepository, adding no logic.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

import io.reactivex.Single

class GetMosqueByIdUseCase(private val repository: MosqueByIdRepository) {
    fun execute(uuid: String): Single<MosqueDetails> {
        return repository.getMosqueById(uuid)
    }
}

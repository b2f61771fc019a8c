/*
 * Looks up MosqueDetails by uuid, giving one result or an error through a Single.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

import io.reactivex.Single

interface MosqueByIdRepository {
    fun getMosqueById(uuid: String): Single<MosqueDetails>
}

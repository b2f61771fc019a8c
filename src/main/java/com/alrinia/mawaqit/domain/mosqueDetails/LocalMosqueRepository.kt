/*
 * Contract for local favourite mosques: save full details, remove or check by uuid, and list them
 * all, as Single or Completable results.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

import io.reactivex.Completable
import io.reactivex.Single

interface LocalMosqueRepository {
    fun checkIfMosqueIsFavorite(uuid: String): Single<Boolean>

    fun saveFavoriteMosque(mosqueDetails: MosqueDetails): Completable
    fun removeFavoriteMosque(uuid: String): Completable
    fun getAllFavoriteMosques(): Single<List<MosqueDetails>>
}

/*
 * Keeps favorite mosques in local Realm storage through krealmextensions calls, converting with
 * the mapping extensions in both directions. Reads use Single.just, so the query runs at once when
 * the method is called. Saves and deletes use Completable.fromAction and run only when subscribed.
 */
package com.alrinia.mawaqit.data.mosqueDetails

import com.alrinia.mawaqit.domain.mosqueDetails.LocalMosqueRepository
import com.alrinia.mawaqit.domain.mosqueDetails.MosqueDetails
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.save
import io.reactivex.Completable
import io.reactivex.Single

class LocalMosqueDetailsRepository : LocalMosqueRepository {

    /**
     * Returned mosques always carry an empty flash, because the entity-to-domain mapping rebuilds
     * it as Flash("").
     */
    override fun getAllFavoriteMosques(): Single<List<MosqueDetails>> =
        Single.just(MosqueEntity().queryAll().map {
            it.toMosqueDetails()
        })

    override fun saveFavoriteMosque(mosqueDetails: MosqueDetails): Completable =
        Completable.fromAction {
            mosqueDetails.toMosqueDetailsEntity().save()
        }

    override fun removeFavoriteMosque(uuid: String): Completable =
        Completable.fromAction {
            MosqueEntity().delete { equalTo("uuid", uuid) }
        }

    override fun checkIfMosqueIsFavorite(uuid: String): Single<Boolean> =
        Single.just(
            MosqueEntity()
                .query { equalTo("uuid", uuid) }
                .isNotEmpty()
        )
}

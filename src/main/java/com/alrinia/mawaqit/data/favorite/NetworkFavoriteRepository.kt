/*
 * Refreshes the locally stored favourite mosques against the server. Each stored MosqueEntity gets
 * a client carrying its own saved last-modified value, and its prayer times are requested. A 200
 * replaces the stored copy with the new body and last-modified header, a 304 keeps it, and any
 * other status removes the mosque through LocalMosqueDetailsRepository.
 */
package com.alrinia.mawaqit.data.favorite

import com.alrinia.mawaqit.data.mosqueDetails.LocalMosqueDetailsRepository
import com.alrinia.mawaqit.data.mosqueDetails.MosqueEntity
import com.alrinia.mawaqit.data.mosqueDetails.toMosqueDetails
import com.alrinia.mawaqit.domain.favorite.FavoriteRepository
import com.vicpin.krealmextensions.queryAll
import io.reactivex.Completable

class NetworkFavoriteRepository(
    private val localMosque: LocalMosqueDetailsRepository,
) : FavoriteRepository {

    /**
     * Nothing runs until the Completable is subscribed; it then checks each stored mosque in turn.
     */
    override fun checkFavoriteMosqueIfUpdated(): Completable {

        return Completable.fromAction {
            // Each request is awaited with blockingAwait before the next starts, so requests run
            // one at a time on the subscribing thread. A network error thrown there fails the
            // Completable and stops the remaining mosques.
            MosqueEntity()
                .queryAll()
                .forEach { mosque ->
                    FavoriteMosqueApi.getInstance(mosque.lastModifiedHeader)
                        .getMosqueById(mosque.uuid)
                        .flatMapCompletable {
                            when (it.code()) {
                                200 -> {
                                    // Stores the fresh details under the same uuid with the
                                    // response's last-modified header, so the next check sends
                                    // that value.
                                    localMosque.saveFavoriteMosque(
                                        it.body()!!.toMosqueDetails(
                                            mosque.uuid,
                                            it.headers()["last-modified"] ?: ""
                                        )
                                    )
                                }

                                // Not modified since the saved last-modified: the stored copy stays.
                                304 -> Completable.complete()

                                // A 400 and every status other than 200 or 304 both remove the
                                // mosque from local storage.
                                400 -> {
                                    localMosque.removeFavoriteMosque(mosque.uuid)
                                }

                                else -> {
                                    localMosque.removeFavoriteMosque(mosque.uuid)
                                }
                            }
                        }
                        .blockingAwait()
                }
        }
    }
}

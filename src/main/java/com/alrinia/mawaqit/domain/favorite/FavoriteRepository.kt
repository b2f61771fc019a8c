/*
 * Contract with one operation returning a Completable, which signals only completion or failure.
 */
package com.alrinia.mawaqit.domain.favorite

import io.reactivex.Completable

interface FavoriteRepository {
    fun checkFavoriteMosqueIfUpdated(): Completable
}

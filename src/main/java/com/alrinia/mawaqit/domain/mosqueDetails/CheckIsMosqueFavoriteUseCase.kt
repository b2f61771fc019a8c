/*
 * Delegates a favourite check by uuid to the local repository's Single<Boolean>.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

class CheckIsMosqueFavoriteUseCase(private val repository: LocalMosqueRepository) {
    fun execute(uuid: String) = repository.checkIfMosqueIsFavorite(uuid)
}

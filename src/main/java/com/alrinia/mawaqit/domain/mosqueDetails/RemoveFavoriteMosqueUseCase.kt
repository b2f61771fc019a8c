/*
 * Removes a favorite mosque by uuid, returning the local repository's Completable unchanged.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

import io.reactivex.Completable

class RemoveFavoriteMosqueUseCase (
	private val repository: LocalMosqueRepository
){
	fun execute(uuid: String):Completable{
	return repository.removeFavoriteMosque(uuid)
}}

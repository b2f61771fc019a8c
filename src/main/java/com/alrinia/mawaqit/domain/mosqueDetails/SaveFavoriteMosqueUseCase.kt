/*
 * Saves a full MosqueDetails as a favorite by returning the local repository's Completable
 * unchanged.
 */
package com.alrinia.mawaqit.domain.mosqueDetails

import io.reactivex.Completable

class SaveFavoriteMosqueUseCase (
	private val repository: LocalMosqueRepository
){
	fun execute(mosqueDetails: MosqueDetails):Completable{
	return repository.saveFavoriteMosque(mosqueDetails)
}}

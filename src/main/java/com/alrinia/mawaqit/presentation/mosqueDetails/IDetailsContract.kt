/*
 * Defines the contract for the mosque details screen: load a mosque by uuid, and observe its
 * details, loading state and favorite status.
 */
package com.alrinia.mawaqit.presentation.mosqueDetails

import androidx.lifecycle.LiveData

interface IDetailsContract {

    fun observeMosqueState(): LiveData<MosqueDetailsUi>
    fun observeLoaderState(): LiveData<Boolean>
    fun getMosqueById(uuid: String)
    fun observeMosqueFavoriteState(): LiveData<Boolean>
    fun saveFavoriteMosque(uuid: String)
    fun removeFavoriteMosque(uuid: String)
}

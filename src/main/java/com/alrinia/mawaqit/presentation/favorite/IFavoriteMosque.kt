/*
 * Contract for the favorite-mosque view model: observe the list state, then trigger loading it.
 */
package com.alrinia.mawaqit.presentation.favorite

import androidx.lifecycle.LiveData
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsUi

interface IFavoriteMosque {
    fun observeFavoriteMosquesState(): LiveData<List<MosqueDetailsUi>>;
    fun getALlFavoriteMosques();
}

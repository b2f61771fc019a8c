/*
 * Loads the favorite mosques through GetAllFavoriteMosqueUseCase and exposes them as LiveData. A
 * view observes observeFavoriteMosquesState, then calls getALlFavoriteMosques, which runs the
 * query off the main thread and publishes the list mapped to UI models.
 */
package com.alrinia.mawaqit.presentation.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrinia.mawaqit.base.BaseViewModel
import com.alrinia.mawaqit.data.mosqueDetails.LocalMosqueDetailsRepository
import com.alrinia.mawaqit.domain.mosqueDetails.GetAllFavoriteMosqueUseCase
import com.alrinia.mawaqit.domain.mosqueDetails.toMosqueDetailsUi
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsUi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteMosqueViewModel() : BaseViewModel(), IFavoriteMosque {
    private val mosquesState = MutableLiveData<List<MosqueDetailsUi>>()

    override fun observeFavoriteMosquesState(): LiveData<List<MosqueDetailsUi>> = mosquesState

    override fun getALlFavoriteMosques() {
        // Each call builds a fresh use case and repository. Work subscribes on the io scheduler
        // and results arrive on the main thread.
        val result = GetAllFavoriteMosqueUseCase(LocalMosqueDetailsRepository())
            .execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .doFinally { }
        // autoDisposable comes from BaseViewModel. Each result list is mapped item by item with
        // toMosqueDetailsUi and posted, replacing the previous list. On error, the LiveData keeps
        // its last value.
        result.autoDisposable().subscribe({ res ->
            mosquesState.postValue(res.map { md -> md.toMosqueDetailsUi() })
        }, {

        })
    }

}

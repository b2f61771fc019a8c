/*
 * Loads one mosque's details from the network and its favorite flag from a local repository, and
 * exposes the details, the flag and a loading flag through LiveData. getMosqueById starts the
 * favorite check first and then the network fetch. The fetched MosqueDetails is kept in
 * mosqueDetails, and saveFavoriteMosque needs it, so saving does nothing until a fetch has
 * succeeded. Each call builds a fresh use case and repository, does its work on the io scheduler
 * and receives results on the main thread. All four operations share one loader flag, so it can
 * turn false while another request is still running.
 */
package com.alrinia.mawaqit.presentation.mosqueDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alrinia.mawaqit.base.BaseViewModel
import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.data.mosqueDetails.LocalMosqueDetailsRepository
import com.alrinia.mawaqit.data.mosqueDetails.NetworkMosqueDetailsRepository
import com.alrinia.mawaqit.domain.mosqueDetails.CheckIsMosqueFavoriteUseCase
import com.alrinia.mawaqit.domain.mosqueDetails.GetMosqueByIdUseCase
import com.alrinia.mawaqit.domain.mosqueDetails.MosqueDetails
import com.alrinia.mawaqit.domain.mosqueDetails.RemoveFavoriteMosqueUseCase
import com.alrinia.mawaqit.domain.mosqueDetails.SaveFavoriteMosqueUseCase
import com.alrinia.mawaqit.domain.mosqueDetails.toMosqueDetailsUi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MosqueDetailsViewModel : BaseViewModel(), IDetailsContract {

    /**
     * Holds the last details fetched successfully. It stays null until getMosqueById's network
     * call succeeds, and saveFavoriteMosque reads it.
     */
    var mosqueDetails: MosqueDetails? = null
    private val mosquesState = MutableLiveData<MosqueDetailsUi>()
    private val mosquesFavoriteState = MutableLiveData<Boolean>()
    /**
     * Set to true in doOnSubscribe, and set back to false in doFinally and in each error handler.
     */
    private val loaderState = MutableLiveData<Boolean>()

    override fun observeMosqueState(): LiveData<MosqueDetailsUi> = mosquesState
    override fun observeMosqueFavoriteState(): LiveData<Boolean> = mosquesFavoriteState
    override fun observeLoaderState(): LiveData<Boolean> = loaderState

    /**
     * Starts two requests that run independently, and both write the shared loader flag, so
     * whichever one finishes first clears it.
     */
    override fun getMosqueById(uuid: String) {
        checkIfMosqueIsFavorite(uuid)
        GetMosqueByIdUseCase(
            NetworkMosqueDetailsRepository(MosqueApi.getInstance())
        ).execute(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loaderState.postValue(true) }
            .doFinally { loaderState.postValue(false) }
            .autoDisposable()
            .subscribe({
                // The domain object is stored before the UI model is posted, so a later save can
                // use it.
                mosqueDetails = it
                mosqueDetails?.let {
                    mosquesState.postValue(it.toMosqueDetailsUi())
                }
            },{
                loaderState.postValue(false)
            })
    }

    private fun checkIfMosqueIsFavorite(uuid: String) {
        CheckIsMosqueFavoriteUseCase(
            LocalMosqueDetailsRepository()
        ).execute(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loaderState.postValue(true) }
            .doFinally { loaderState.postValue(false) }
            .autoDisposable()
            .subscribe({
                mosquesFavoriteState.postValue(it)
            },{
                loaderState.postValue(false)
            })
    }

    override fun saveFavoriteMosque(uuid: String) {
        // The save works from the stored domain object, not from uuid. If no details have been
        // fetched yet, nothing is saved and no state changes.
        mosqueDetails?.let {
            SaveFavoriteMosqueUseCase(
                LocalMosqueDetailsRepository()
            ).execute(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loaderState.postValue(true) }
                .doFinally { loaderState.postValue(false) }
                .subscribe({
                    // Observers only see the favorite flag change after the local save completes.
                    mosquesFavoriteState.postValue(true)
                },{
                    loaderState.postValue(false)
                })
        }
    }

    override fun removeFavoriteMosque(uuid: String) {
        RemoveFavoriteMosqueUseCase(
            LocalMosqueDetailsRepository()
        ).execute(uuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loaderState.postValue(true) }
            .doFinally { loaderState.postValue(false) }
            .subscribe({
                // The flag becomes false only after the local removal completes. A failure leaves
                // it unchanged.
                mosquesFavoriteState.postValue(false)
            },{
                loaderState.postValue(false)
            })
    }
}

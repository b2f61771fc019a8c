/*
 * Holds the state of the mosque search screen by getting a device location and then fetching
 * mosques near its coordinates. When getLocation succeeds, it passes the location on to
 * getNearestMosque. Three LiveData fields are shared by both steps: the sorted mosque list, a
 * loading flag and an error flag. Values are set with postValue, so they can be updated from any
 * thread.
 */
package com.alrinia.mawaqit.presentation.search

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrinia.mawaqit.base.BaseViewModel
import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.data.mosque.NetworkMosqueRepository
import com.alrinia.mawaqit.domain.search.GetAllMosqueUseCase
import com.alrinia.mawaqit.domain.search.toMosqueUi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.solodovnikov.rx2locationmanager.LocationRequestBuilder
import ru.solodovnikov.rx2locationmanager.LocationTime
import java.util.concurrent.TimeUnit

class SearchViewModel : BaseViewModel(), ISearchContract {
    private val mosquesState = MutableLiveData<List<MosqueUi>>()
    private val loaderState = MutableLiveData<Boolean>()
    private val errorState = MutableLiveData<Boolean>()

    override fun observeMosques(): LiveData<List<MosqueUi>> {
        return mosquesState
    }

    override fun observeLoaderState(): LiveData<Boolean> {
        return loaderState
    }

    override fun observeErrorState(): LiveData<Boolean> {
        return errorState
    }

    override  fun getLocation(context: Context) {
        // Last known network location first, then fresh network and GPS requests
        LocationRequestBuilder(context)
            .addLastLocation("network", LocationTime(5, TimeUnit.SECONDS))
            .addRequestLocation("network", LocationTime(5, TimeUnit.SECONDS))
            .addRequestLocation("gps", LocationTime(5, TimeUnit.SECONDS))
            .create()
            .doOnSubscribe {
                loaderState.postValue(true)
            }
            .toSingle()
            .autoDisposable()
            .subscribe({
                // The library turns the location sources into a single Location, and only that
                // value reaches the mosque lookup.
                getNearestMosque(it)
            }, {
                // If no location can be obtained, the loader is cleared and errorState gets true.
                loaderState.postValue(false)
                errorState.postValue(true)
            })
    }
    fun getNearestMosque(location: Location) {
        GetAllMosqueUseCase(
            NetworkMosqueRepository(MosqueApi.getInstance())
        )
            .execute(location.latitude, location.longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loaderState.postValue(true)
            }
            .autoDisposable()
            .subscribe({
                // The list is sorted by ascending distance before each item becomes a MosqueUi, so
                // distances 3.2 and 0.8 come out in the order 0.8, 3.2.
                val mapAndSorted = it.sortedBy { it.distance}.map { it.toMosqueUi() }
                // An empty result leaves the previous mosque list unchanged and posts false to
                // errorState.
                if (mapAndSorted.isNotEmpty()) {
                    mosquesState.postValue(mapAndSorted)
                } else errorState.postValue(false)

                // The loader is cleared whether or not the list was empty.
                loaderState.postValue(false)
            }, {
                loaderState.postValue(false)
                errorState.postValue(false)
            })
    }
}

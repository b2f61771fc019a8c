/*
 * Exposes three observable streams for a view (a found location, an error flag and a loading flag)
 * and fills them from one location lookup started by getLocation. The lookup asks for a cached
 * network location and then fresh network and gps fixes, each limited to five seconds, and reduces
 * the result to a single value or error.
 */
package com.alrinia.mawaqit.presentation.qibla

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alrinia.mawaqit.base.BaseViewModel
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ru.solodovnikov.rx2locationmanager.LocationRequestBuilder
import ru.solodovnikov.rx2locationmanager.LocationTime

class QiblaViewModel : BaseViewModel(), IQivlaContract {

  /**
   * Only true is ever posted here and nothing resets it, so after one failed lookup observers keep
   * seeing true.
   */
  private val errorState = MutableLiveData<Boolean>()
  private val locationState = MutableLiveData<Location>()
  private val loaderState = MutableLiveData<Boolean>()

  override fun observeLocation(): MutableLiveData<Location> {
    return locationState
  }

  override fun observeLocationError(): MutableLiveData<Boolean> {
    return errorState
  }

  override fun observeLoaderState(): LiveData<Boolean> {
    return loaderState
  }

  override fun getLocation(context: Context) {
    val request = LocationRequestBuilder(context)
        .addLastLocation("network", LocationTime(5, TimeUnit.SECONDS))
        .addRequestLocation("network", LocationTime(5, TimeUnit.SECONDS))
        .addRequestLocation("gps", LocationTime(5, TimeUnit.SECONDS))
        .create()
    // postValue is used because the location may arrive off the main thread; the loader is raised
    // as soon as the request is subscribed and cleared when it ends.
    request
        .doOnSubscribe { loaderState.postValue(true) }
        .toSingle()
        .autoDisposable()
        .subscribe(Consumer {
          loaderState.postValue(false)
          locationState.postValue(it)
        }, Consumer {
          loaderState.postValue(false)
          errorState.postValue(true)
        })
  }
}

/*
 * Stand-in for rx2locationmanager (not served): builds one Maybe<Location> over the real
 * LocationManager from the steps added, tried in order; the first location found wins, and none
 * completes empty.
 */
package ru.solodovnikov.rx2locationmanager

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit

class LocationTime(val time: Long, val timeUnit: TimeUnit) {
    val millis get() = timeUnit.toMillis(time)
}

class LocationRequestBuilder(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val steps = mutableListOf<Maybe<Location>>()

    /** The provider's last known location, if it is no older than [howOld]. */
    fun addLastLocation(provider: String, howOld: LocationTime) = apply {
        steps += Maybe.fromCallable<Location> {
            locationManager.getLastKnownLocation(provider)
                ?.takeIf { System.currentTimeMillis() - it.time <= howOld.millis }
        }.onErrorComplete()
    }

    /** One fresh fix from the provider, if it comes within [timeOut]. */
    fun addRequestLocation(provider: String, timeOut: LocationTime) = apply {
        steps += Maybe.create<Location> { emitter ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) = emitter.onSuccess(location)
                override fun onProviderDisabled(provider: String) = emitter.onComplete()
            }
            emitter.setCancellable { locationManager.removeUpdates(listener) }
            @Suppress("DEPRECATION")
            locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
        }.timeout(timeOut.time, timeOut.timeUnit, Maybe.empty()).onErrorComplete()
    }

    fun create(): Maybe<Location> = Maybe.concat(steps.toList()).firstElement()
}

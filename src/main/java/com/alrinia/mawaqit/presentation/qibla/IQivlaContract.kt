/*
 * Declares location, location-error and loader LiveData plus getLocation taking a Context;
 * location and error are exposed as mutable.
 */
package com.alrinia.mawaqit.presentation.qibla

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface IQivlaContract {
    fun observeLocation(): MutableLiveData<Location>
    fun observeLocationError(): MutableLiveData<Boolean>
    fun observeLoaderState(): LiveData<Boolean>
    fun getLocation(context: Context)
}

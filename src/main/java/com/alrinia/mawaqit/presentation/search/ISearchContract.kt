package com.alrinia.mawaqit.presentation.search

import android.content.Context
import androidx.lifecycle.LiveData

/**
 * getLocation starts the search; results arrive through the LiveData of the observe methods.
 */
interface ISearchContract {
    fun observeMosques(): LiveData<List<MosqueUi>>
    fun observeLoaderState(): LiveData<Boolean>
    fun observeErrorState(): LiveData<Boolean>
    fun getLocation(context: Context)
}

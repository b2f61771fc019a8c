/*
 * Gives subclasses an autoDisposable() extension for Single, so subscriptions made through it end
 * when the ViewModel is cleared. The delegate and scope provider are created lazily, and onCleared
 * forwards to the delegate to signal the scope.
 */
package com.alrinia.mawaqit.base

import androidx.lifecycle.ViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

abstract class BaseViewModel : ViewModel() {

    private val autoDisposeViewModelDelegate by lazy { AutoDisposeViewModelDelegate() }
    private val scopeProvider by lazy { AutoDisposeViewModelScopeProvider(autoDisposeViewModelDelegate) }

    override fun onCleared() {
        super.onCleared()
        autoDisposeViewModelDelegate.onCleared()
    }

    /**
     * Subscribe on the main thread and before clearing; otherwise the scope Maybe signals an error
     * rather than waiting for the clear.
     */
    @CheckReturnValue
    protected fun <T> Single<T>.autoDisposable(): SingleSubscribeProxy<T> =
        `as`(AutoDispose.autoDisposable<T>(scopeProvider))
}

/*
 * Turns a ViewModel's clearing into a one-shot RxJava Maybe. Each subscription to
 * ClearedEventMaybe registers a Listener with the delegate. onCleared then marks the delegate
 * cleared and calls onSuccess for every listener still registered. Subscribing must happen on the
 * main thread and before clearing; otherwise the Maybe signals an error instead. Disposing a
 * listener removes it from the delegate's list.
 */
package com.alrinia.mawaqit.base

import android.os.Looper
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.android.MainThreadDisposable

class AutoDisposeViewModelDelegate {
    private var cleared: Boolean = false
    private val clearListeners = mutableListOf<OnClearListener>()

    private interface OnClearListener {
        fun onClear()
    }

    fun onCleared() {
        cleared = true

        clearListeners.forEach { it.onClear() }
        // Emptying the list releases the observers, and cleared stops any later listener from
        // being added.
        clearListeners.clear()
    }

    class ClearedEventMaybe(private val delegate: AutoDisposeViewModelDelegate) : Maybe<Unit>() {
        override fun subscribeActual(observer: MaybeObserver<in Unit>) {
            val listener = Listener(delegate, observer)
            // onSubscribe is called first so the observer holds a disposable even when an error
            // follows.
            observer.onSubscribe(listener)

            if (Looper.myLooper() != Looper.getMainLooper()) {
                observer.onError(IllegalStateException("ViewModels can only be bound to on the main thread!"))
                return
            }

            if (delegate.cleared) {
                observer.onError(Exception("ViewModel is cleared!"))
                return
            }

            // The observer may already have disposed inside onSubscribe, and adding it then would
            // keep a listener nobody waits on.
            if (!listener.isDisposed) {
                delegate.clearListeners.add(listener)
            }
        }
    }

    private class Listener(
        private val delegate: AutoDisposeViewModelDelegate,
        private val observer: MaybeObserver<in Unit>
    ) : MainThreadDisposable(), OnClearListener {

        override fun onClear() {
            if (!isDisposed) {
                observer.onSuccess(Unit)
            }
        }

        /**
         * MainThreadDisposable runs onDispose on the main thread, which is the same thread where
         * clearListeners is changed.
         */
        override fun onDispose() {
            delegate.clearListeners.remove(this)
        }
    }
}

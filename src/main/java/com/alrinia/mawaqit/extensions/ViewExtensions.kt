package com.alrinia.mawaqit.extensions

import android.view.View

/**
 * Lazy without locking, for values touched on the main thread only.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/*
 * Stores one Parcelable under KEY_ARGS in a Bundle, attached as a Fragment's arguments or an
 * Intent's extras, and reads it back lazily on first access.
 */
package com.alrinia.mawaqit.extensions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode.NONE

const val KEY_ARGS = "x-args"

fun bundle(init: Bundle.() -> Unit) =
    Bundle().apply { init() }

inline fun <reified T : Parcelable> Activity.args(): Lazy<T> {
    return lazy(NONE) { intent.getParcelableExtra<T>(KEY_ARGS) }
}

inline fun <reified T : Parcelable> androidx.fragment.app.Fragment.args(): Lazy<T> {
    // Throws when the fragment has no arguments or the key holds nothing; NONE means no locking,
    // so read it from one thread.
    return lazy(NONE) { arguments!!.getParcelable<T>(KEY_ARGS)!! }
}

fun <T : Parcelable> Bundle.putArgs(args: T) {
    putParcelable(KEY_ARGS, args)
}

fun <T : androidx.fragment.app.Fragment> T.withArgs(args: Parcelable): T {
    arguments = bundle { putArgs(args) }
    return this
}

fun Intent.withArgs(args: Parcelable): Intent {
    putExtras(bundle { putArgs(args) })
    return this
}

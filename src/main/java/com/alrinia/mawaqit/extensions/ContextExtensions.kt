/*
 * Creates an explicit Intent for activity T, optionally carrying a Parcelable under the shared
 * args key.
 */
package com.alrinia.mawaqit.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

inline fun <reified T : Activity> Context.newIntent() 
        = Intent(this, T::class.java)

inline fun <reified T : Activity> Context.newIntent(args: Parcelable)
        = newIntent<T>().withArgs(args)

/*
 * Stand-in for the Wear OS support library's WearableActivity (not served): an Activity. Ambient
 * (always-on) mode belongs to a watch's display, which is not here, so switching it on does
 * nothing.
 */
package android.support.wearable.activity

import android.app.Activity

open class WearableActivity : Activity() {
    fun setAmbientEnabled() {}
}

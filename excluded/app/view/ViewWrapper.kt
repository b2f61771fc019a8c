/*
 * Holds an Android View privately and declares it as a ViewHandle.
 */
package app.view

import android.view.View

class ViewWrapper(private val view: View) : ViewHandle

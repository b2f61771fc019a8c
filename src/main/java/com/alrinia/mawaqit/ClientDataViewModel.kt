/*
 * An Application-scoped view model that declares no members of its own.
 */
package com.alrinia.mawaqit

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ClientDataViewModel(application: Application) : AndroidViewModel(application)

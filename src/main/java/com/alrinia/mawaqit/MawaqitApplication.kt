/*
 * Configures Realm once at process start, so a default configuration exists before any component
 * opens a Realm.
 */
package com.alrinia.mawaqit

import android.app.Application
import com.alrinia.mawaqit.data.RealmDataModule
import io.realm.Realm
import io.realm.RealmConfiguration

class MawaqitApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initRealm()
    }

    private fun initRealm() {
        Realm.init(this)
        val config = RealmConfiguration.Builder()
            .name("mawaqit.realm")
            .schemaVersion(1L)
            .modules(RealmDataModule())
            .apply { Realm.getDefaultModule()?.let { addModule(it) } }
            .build()
        Realm.setDefaultConfiguration(config)
    }
}

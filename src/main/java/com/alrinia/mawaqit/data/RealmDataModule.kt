/*
 * Groups MosqueEntity and MawaquitCalendarEntity into a Realm library module for the app's Realm
 * configuration.
 */
package com.alrinia.mawaqit.data

import com.alrinia.mawaqit.data.mosqueDetails.MawaquitCalendarEntity
import com.alrinia.mawaqit.data.mosqueDetails.MosqueEntity
import io.realm.annotations.RealmModule

@RealmModule(classes = [MosqueEntity::class, MawaquitCalendarEntity::class], library = true)
class RealmDataModule

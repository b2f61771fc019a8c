/*
 * Persists one mosque's details as a Realm object keyed by uuid, with both calendars held in Realm
 * lists.
 */
package com.alrinia.mawaqit.data.mosqueDetails

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * Defaults on every property give Realm the no-argument constructor it requires.
 */
open class MosqueEntity(
    @PrimaryKey
    @Required
    var uuid: String = "",
    var name: String = "",
    var jumua: String = "",
    var secondJumua: String = "",
    var lastModifiedHeader: String = "",
    var shuruq: String = "",
    var imsak: Int = 0,
    var calendar: RealmList<MawaquitCalendarEntity> = RealmList(),
    var iqamaCalendar: RealmList<MawaquitCalendarEntity> = RealmList(),
    var mainMosque: Boolean = false,
) : RealmObject()

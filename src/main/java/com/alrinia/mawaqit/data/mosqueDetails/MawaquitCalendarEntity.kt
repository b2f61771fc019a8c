/*
 * Stores thirty-one lists of strings as one Realm-persisted record, one list per numbered field.
 * It has no behaviour of its own: whatever reads or writes the record works with these fields
 * directly through Realm.
 */
package com.alrinia.mawaqit.data.mosqueDetails

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The class is open and every parameter has a default, so Kotlin creates the no-argument
 * constructor Realm needs and Realm can subclass it. Fields 28 to 31 are nullable and may hold
 * null, unlike fields 1 to 27, so readers of those four must check for null.
 */
open class MawaquitCalendarEntity(
    var num_1: RealmList<String> = RealmList(),
    var num_2: RealmList<String> = RealmList(),
    var num_3: RealmList<String> = RealmList(),
    var num_4: RealmList<String> = RealmList(),
    var num_5: RealmList<String> = RealmList(),
    var num_6: RealmList<String> = RealmList(),
    var num_7: RealmList<String> = RealmList(),
    var num_8: RealmList<String> = RealmList(),
    var num_9: RealmList<String> = RealmList(),
    var num_10: RealmList<String> = RealmList(),
    var num_11: RealmList<String> = RealmList(),
    var num_12: RealmList<String> = RealmList(),
    var num_13: RealmList<String> = RealmList(),
    var num_14: RealmList<String> = RealmList(),
    var num_15: RealmList<String> = RealmList(),
    var num_16: RealmList<String> = RealmList(),
    var num_17: RealmList<String> = RealmList(),
    var num_18: RealmList<String> = RealmList(),
    var num_19: RealmList<String> = RealmList(),
    var num_20: RealmList<String> = RealmList(),
    var num_21: RealmList<String> = RealmList(),
    var num_22: RealmList<String> = RealmList(),
    var num_23: RealmList<String> = RealmList(),
    var num_24: RealmList<String> = RealmList(),
    var num_25: RealmList<String> = RealmList(),
    var num_26: RealmList<String> = RealmList(),
    var num_27: RealmList<String> = RealmList(),
    var num_28: RealmList<String>? = RealmList(),
    var num_29: RealmList<String>? = RealmList(),
    var num_30: RealmList<String>? = RealmList(),
    var num_31: RealmList<String>? = RealmList()
) : RealmObject()

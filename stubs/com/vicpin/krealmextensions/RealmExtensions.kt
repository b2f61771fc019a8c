/*
 * Stand-in for krealmextensions (not served): the extension functions this project calls, over the
 * Realm stand-in's store (stubs/io/realm).
 */
package com.vicpin.krealmextensions

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

fun <T : RealmObject> T.save() = Realm.insertOrUpdate(this)

fun <T : RealmObject> T.createOrUpdate() = Realm.insertOrUpdate(this)

fun <T : RealmObject> T.queryAll(): List<T> = Realm.findAll(javaClass)

fun <T : RealmObject> T.query(query: RealmQuery<T>.() -> Unit): List<T> {
    val condition = RealmQuery(javaClass).apply(query)
    return Realm.findAll(javaClass).filter { condition.matches(it) }
}

fun <T : RealmObject> T.delete(query: RealmQuery<T>.() -> Unit) {
    val condition = RealmQuery(javaClass).apply(query)
    Realm.update(javaClass) { objects -> objects.removeAll { condition.matches(it) } }
}

/*
 * Stand-ins for Realm's model types (see Realm.kt): RealmObject is the base of stored classes,
 * RealmList a plain list, RealmQuery the equalTo conditions that a query matches.
 */
package io.realm

abstract class RealmObject

class RealmList<E> : ArrayList<E>()

class RealmQuery<E : RealmObject>(private val type: Class<E>) {
    private val conditions = mutableListOf<Pair<String, Any?>>()

    fun equalTo(fieldName: String, value: String?) = apply { conditions.add(fieldName to value) }

    fun matches(item: E): Boolean =
        conditions.all { (name, value) -> Realm.field(type, name).get(item) == value }
}

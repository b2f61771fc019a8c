/* Stand-ins for Realm's annotations (see io/realm/Realm.kt); the store reads @PrimaryKey. */
package io.realm.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey

@Target(AnnotationTarget.FIELD)
annotation class Required

@Target(AnnotationTarget.CLASS)
annotation class RealmModule(val classes: Array<KClass<*>> = [], val library: Boolean = false)

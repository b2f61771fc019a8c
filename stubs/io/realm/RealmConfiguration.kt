/*
 * Stand-in for Realm's RealmConfiguration (see Realm.kt): the name is the store's file name; the
 * schema version and modules are kept as given.
 */
package io.realm

class RealmConfiguration private constructor(
    val name: String,
    val schemaVersion: Long,
    val modules: List<Any>
) {
    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private val modules = mutableListOf<Any>()

        fun name(name: String) = apply { this.name = name }
        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }
        fun modules(baseModule: Any, vararg additionalModules: Any) = apply {
            modules.clear()
            modules.add(baseModule)
            modules.addAll(additionalModules)
        }
        fun addModule(module: Any) = apply { modules.add(module) }
        fun build() = RealmConfiguration(name, schemaVersion, modules.toList())
    }
}

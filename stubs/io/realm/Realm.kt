/*
 * Stand-in for Realm (io.realm), whose native library cannot load on this JVM: a small object
 * store that keeps each class's objects as JSON in one file of the app's files folder, named by
 * the default configuration. Only the members this project calls.
 */
package io.realm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.realm.annotations.PrimaryKey
import java.io.File
import java.lang.reflect.Field

class Realm private constructor() {
    companion object {
        private var directory: File? = null
        private var configuration: RealmConfiguration? = null
        private val gson = Gson()

        @JvmStatic
        fun init(context: Context) {
            directory = context.applicationContext.filesDir
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            this.configuration = configuration
        }

        /** No generated default module exists here. */
        @JvmStatic
        fun getDefaultModule(): Any? = null

        private fun file(): File {
            val dir = checkNotNull(directory) { "Call Realm.init(Context) before using Realm." }
            return File(dir, checkNotNull(configuration) { "No default RealmConfiguration set." }.name)
        }

        private fun load(): JsonObject {
            val file = file()
            return if (file.exists()) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()
        }

        private fun <T> read(all: JsonObject, type: Class<T>): MutableList<T> =
            (all.getAsJsonArray(type.name) ?: JsonArray()).mapTo(mutableListOf()) { gson.fromJson(it, type) }

        @Synchronized
        fun <T : RealmObject> findAll(type: Class<T>): MutableList<T> = read(load(), type)

        /** Reads the objects of [type], lets [change] edit the list, and writes it back. */
        @Synchronized
        fun <T : RealmObject> update(type: Class<T>, change: (MutableList<T>) -> Unit) {
            val all = load()
            val objects = read(all, type)
            change(objects)
            all.add(type.name, gson.toJsonTree(objects))
            file().writeText(all.toString())
        }

        /** Inserts [item], replacing a stored object with the same @PrimaryKey value. */
        fun <T : RealmObject> insertOrUpdate(item: T) {
            val key = primaryKey(item.javaClass)
            update(item.javaClass) { objects ->
                if (key != null) objects.removeAll { key.get(it) == key.get(item) }
                objects.add(item)
            }
        }

        private fun primaryKey(type: Class<*>): Field? =
            generateSequence(type) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
                ?.apply { isAccessible = true }

        internal fun field(type: Class<*>, name: String): Field =
            generateSequence(type) { it.superclass }
                .mapNotNull { c -> c.declaredFields.firstOrNull { it.name == name } }
                .first()
                .apply { isAccessible = true }
    }
}

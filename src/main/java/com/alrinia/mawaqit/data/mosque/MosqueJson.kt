/*
 * Gson-mapped search result for one mosque, where times and iqama may be null.
 */
package com.alrinia.mawaqit.data.mosque

data class MosqueJson(
    val uuid: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val times: List<String>?,
    val iqama: List<String>?,
)

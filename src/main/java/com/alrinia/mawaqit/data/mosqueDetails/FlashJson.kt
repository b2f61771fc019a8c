/*
 * Optional flash text; mapping turns a null content into an empty Flash.
 */
package com.alrinia.mawaqit.data.mosqueDetails

data class FlashJson(
    val content: String?,
)

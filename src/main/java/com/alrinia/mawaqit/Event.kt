/*
 * Immutable value pairing an Int title with a text string.
 */
package com.alrinia.mawaqit

data class Event(
    val title: Int,
    val text: String
)

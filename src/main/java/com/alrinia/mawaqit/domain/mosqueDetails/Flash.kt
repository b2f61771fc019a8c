package com.alrinia.mawaqit.domain.mosqueDetails

/**
 * The mosque's flash message; empty when it has none.
 */
data class Flash(val content: String)

package com.alrinia.mawaqit.presentation.search

import com.alrinia.mawaqit.domain.search.NextPrayInfo

/**
 * One search result row; distanceText is already formatted.
 */
data class MosqueUi(
    val uuid: String,
    val name: String,
    val nextPrayInfo: NextPrayInfo,
    val distanceText: String
)

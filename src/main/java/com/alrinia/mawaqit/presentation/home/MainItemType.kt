/*
 * Identifies which main-menu entry was chosen; MainActivity routes on it.
 */
package com.alrinia.mawaqit.presentation.home

enum class MainItemType {
    SEARCH,
    MAWAQIT,
    QIBLA
}

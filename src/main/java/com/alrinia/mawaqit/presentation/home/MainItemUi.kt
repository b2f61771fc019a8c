/*
 * Holds one main-menu entry: its text, icon value, type and whether it is selected.
 */
package com.alrinia.mawaqit.presentation.home

data class MainItemUi(
    val text             : String,
    val icon             : Int,
    val type             : MainItemType,
    val isSelected       : Boolean
)

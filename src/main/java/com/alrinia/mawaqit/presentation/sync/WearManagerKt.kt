package com.alrinia.mawaqit.presentation.sync

/**
 * This is the field name the delete query in WearManager matches on.
 */
const val UUID = "uuid"

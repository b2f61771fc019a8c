/*
 * Current local time as zero-padded 24-hour "HH:mm", e.g. "07:05".
 */
package com.alrinia.mawaqit.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getCurrentHHmm(): String =SimpleDateFormat("HH:mm", Locale.US).format(Date())

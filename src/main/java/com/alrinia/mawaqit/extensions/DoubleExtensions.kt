/*
 * Computes distances in kilometres between coordinate pairs and formats them for display as metres
 * or kilometres.
 */
package com.alrinia.mawaqit.extensions

import android.location.Location
import java.text.DecimalFormat

//Distance format
fun Double.formatDistance(): String {
    return try {
        var info = ""
        var unit = ""

        // first three decimals of the kilometre value are the metres
        val textAfterDot = this.toString()
            .substring(this.toString().indexOf('.') + 1)
            .take(3)
            .padEnd(3, '0')
        // Below 1 km the first three decimals give the metres: 0.25 gives "250 m" and 0.0456 gives
        // "45 m". From 1 km up, the value is shown with up to two decimals and "Km". Any error
        // yields an empty string.
        if (this < 1) {
            info = textAfterDot.toInt().toString();
            unit = "m"
        } else if (this >= 1) {
            info = DecimalFormat("###.##").format(this)
            unit = "Km"
        }
        String.format("%s %s", info, unit)
    } catch (e: Throwable) {
        ""
    }
}
/**
 * The receiver is (latitude, longitude); distanceTo gives metres, which are divided by 1000.
 */
fun Pair<Double, Double>.calculateDistance(toLat: Double, toLon: Double): Double {
    val startPoint = Location("from").apply {
        longitude = second
        latitude = first
    }

    val endPoint = Location("to").apply {
        longitude = toLon
        latitude = toLat
    }

    return startPoint.distanceTo(endPoint) / 1000.0
}

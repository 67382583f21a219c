/*
 * Formats distances and durations as short text in fixed units.
 */
package com.quadarix.mapbox.services

import java.util.Locale
import kotlin.math.roundToInt

object Utils {

    fun distanceToString(meters: Number): String {
        // Locale.ROOT keeps the digits the same on every device; 1234.6 gives "1235 m".
        return String.format(Locale.ROOT, "%.0f m", meters.toDouble())
    }

    fun timeToString(seconds: Number): String {
        // 59.5 rounds up to "60 sec".
        return seconds.toDouble().roundToInt().toString() + " sec"
    }
}

package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName
import logging.log

/**
 * Class used to represent the ReservationDate schema
 */
data class ReservationDate(

    @SerializedName("date")
    val date: String,
    @SerializedName("wp_count")
    val workspaceCount: Int,
    @SerializedName("locations")
    val locations: List<ReservationLocation>
) {
    // The date with its dashes removed, read as an int; Int.MAX_VALUE if that fails
    fun getId(): Int {
        // Gives a sortable number, e.g. "2024-03-05" becomes 20240305.
        return try {
            date.replace("-", "").toInt()
        } catch (e: Exception) {
            "could not parse date to int: $date".log()
            // Unparsable dates, e.g. "2024-3-5x", get the largest int, so they sort after every
            // valid date.
            Int.MAX_VALUE
        }
    }
}

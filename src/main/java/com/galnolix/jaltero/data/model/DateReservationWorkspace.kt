/*
 * Gson maps one named workplace and its reservations; occupancy arrives as an Int and is exposed
 * only as a Boolean.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class DateReservationWorkspace(
    @SerializedName("name") val name: String,
    @SerializedName("reservations") val reservations: List<Reservation>,
    @SerializedName("workplace_id") val workspaceId: Int,
    @SerializedName("occ") private val occupied: Int
) {
    /**
     * Only the value 1 counts as occupied, so 0, 2 or any other number gives false.
     */
    fun isOccupied(): Boolean = occupied == 1
}

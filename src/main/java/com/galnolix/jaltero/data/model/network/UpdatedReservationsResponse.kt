/*
 * Gson response model: the JSON "updatedreservations" object becomes UpdatedReservations, which
 * holds its HierarchyLocation under "location".
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.UpdatedReservations
import com.google.gson.annotations.SerializedName

data class UpdatedReservationsResponse(
        @SerializedName("updatedreservations")
        val updatedReservations: UpdatedReservations
)

/*
 * Gson model that reads a HierarchyLocation from the JSON "location" key.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class UpdatedReservations(
        @SerializedName("location")
        val location: HierarchyLocation
)

/*
 * Carries reservation visibility as an integer under the JSON key visible.
 */
package com.galnolix.jaltero.data.model.network.request

import com.google.gson.annotations.SerializedName

data class ReservationVisibilityRequest(
    @SerializedName("visible")
    val visibility: Int
)

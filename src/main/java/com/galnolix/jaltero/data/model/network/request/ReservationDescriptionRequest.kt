/*
 * Wraps a reservation description, which Gson serializes under the descr key.
 */
package com.galnolix.jaltero.data.model.network.request

import com.google.gson.annotations.SerializedName

data class ReservationDescriptionRequest(
    @SerializedName("descr")
    val description: String
)

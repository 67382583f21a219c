/*
 * Models a reservation error body that Gson fills from JSON; title is the only field declared
 * nullable, and properties nests a ReservationErrorProperties.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class ReservationErrorResponse(
    @SerializedName("type")
    val type: String,

    @SerializedName("message_title")
    val title: String?,

    @SerializedName("message")
    val message: String,

    @SerializedName("properties")
    val errorProperties: ReservationErrorProperties,
)

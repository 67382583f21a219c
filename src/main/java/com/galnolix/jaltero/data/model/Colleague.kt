/*
 * Holds one colleague record as Gson parses it from JSON; every field is nullable, so a key
 * missing from the payload leaves that property null.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class Colleague(
        @SerializedName("id") val objectId: Int?,
        @SerializedName("sub") val userSub: String?,
        @SerializedName("full_name") val fullName: String?,
        @SerializedName("photo") val photoUrl: String?,
        @SerializedName("location_id") val locationId: String?,
        @SerializedName("location_name") val locationName : String?,
        @SerializedName("workplace_code") val workspaceCode: String?
)

/*
 * Describes one workplace reservation of a team member, mapped by Gson from JSON keys to
 * properties. It holds location, zone, floor and workplace identifiers, the reservation window as
 * local and UTC strings, and coordinates. Several yes/no values arrive as integers, and hasMaps
 * turns one of them into a Boolean.
 */
package com.galnolix.jaltero.data.model.network.colleagues_response_v3

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: "pinned" fills isFavorite, and the "workplace_code"
 * and "workplace_id" keys fill workspaceCode and workspaceId.
 */
data class TeamMemberLocationApiModel(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("location_id")
    val locationId: Int,
    @SerializedName("location_name")
    val locationName: String,
    @SerializedName("reservation_from")
    val reservationFrom: String,
    @SerializedName("reservation_from_utc")
    val reservationFromUtc: String,
    @SerializedName("reservation_till")
    val reservationTill: String,
    @SerializedName("reservation_till_utc")
    val reservationTillUtc: String,
    @SerializedName("time_difference")
    val timeDifference: Int,
    @SerializedName("timezone")
    val timezone: String,
    @SerializedName("workplace_code")
    val workspaceCode: String,
    @SerializedName("workplace_id")
    val workspaceId: Int,
    @SerializedName("zone_id")
    val zoneId: Int,
    @SerializedName("floor_id")
    val floorId: Int,
    @SerializedName("has_map")
    val hasMap: Int,
    @SerializedName("pinned")
    val isFavorite: Int,
    @SerializedName("location_in_user_country")
    val locationInUserCountry: Int,
    @SerializedName("sequence")
    val sequence: Int,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
){
    /**
     * Only the value 1 counts as true, so 0, 2 or any other integer gives false.
     */
    fun hasMaps() = hasMap == 1
}

/*
 * Describes one team member as Gson reads it from a JSON response, with each property bound to its
 * snake_case key by @SerializedName. It carries availability windows as strings in both local and
 * UTC forms, contact details, a list of workplace reservations and an optional work schedule, so
 * callers must handle the nullable fields.
 */
package com.galnolix.jaltero.data.model.network.colleagues_response_v3

import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleApiModel
import com.google.gson.annotations.SerializedName

/**
 * The String? fields and workSchedule may arrive null, while the availability flag (availablePast)
 * and the time difference are plain integers taken as delivered.
 */
data class TeamMemberApiModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("available_from")
    val availableFrom: String?,
    @SerializedName("available_from_utc")
    val availableFromUtc: String?,
    @SerializedName("available_past")
    val availablePast: Int,
    @SerializedName("available_till")
    val availableTill: String?,
    @SerializedName("available_till_utc")
    val availableTillUtc: String?,
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("image_uri")
    val imageUri: String?,
    @SerializedName("email")
    val email: String,
    @SerializedName("locations")
    val locations: List<TeamMemberLocationApiModel>,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("sub")
    val sub: String,
    @SerializedName("time_difference")
    val timeDifference: Int,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("work_schedule")
    val workSchedule: WorkScheduleApiModel?

)

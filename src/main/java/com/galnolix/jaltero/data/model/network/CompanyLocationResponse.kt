/*
 * Holds one company location as it arrives from the network, with Gson filling each Kotlin
 * property from the JSON key named in its SerializedName annotation. It includes address, opening
 * hours, coordinates, availability counts with their colour ids for seats, rooms, parking spots
 * and favourites, and the current user's own workplace and team members.
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.data.model.network.locations_by_company.CompanyLocationSelf
import com.google.gson.annotations.SerializedName

/**
 * Gson matches fields only by the annotated key strings, so a property can be renamed freely (for
 * example "seats" fills desksAmount and "pinned" fills isFavorite), but editing a key string stops
 * that field from being read. Yes/no values such as pinned, check_in_activated and
 * location_in_user_country are kept as Int rather than Boolean, so callers compare numbers. Only
 * currentUserWorkspace, teamMembers, miSolutionId3d and currentUserWorkplaceId are declared
 * nullable. Gson fills fields by reflection instead of through this constructor, so Kotlin's
 * non-null checks do not run while parsing.
 */
data class CompanyLocationResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("location_name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("postcode") val zipcode: String,
    @SerializedName("city") val city: String,
    @SerializedName("country_id") val countryId: String,
    @SerializedName("image_uri") val imageUri: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("open_from") val openFrom: String,
    @SerializedName("open_till") val openTill: String,
    @SerializedName("mi_solution_id") val quadaRixSolutionId: String,
    @SerializedName("view_future_seats") val viewFutureDesks: Int,
    @SerializedName("max_days_ahead") val maxDaysAhead: Int,
    @SerializedName("check_in_activated") val checkInActivated: Int,
    @SerializedName("seats") val desksAmount: Int,
    @SerializedName("seats_available") val desksAvailableAmount: Int,
    @SerializedName("seats_available_color_id") val desksAvailableColorId: Int,
    @SerializedName("rooms") val roomsAmount: Int,
    @SerializedName("rooms_available") val roomsAvailableAmount: Int,
    @SerializedName("rooms_available_color_id") val roomsAvailableColorId: Int,
    @SerializedName("count_free_favorite_seats") val freeFavoriteDesksAmount: Int,
    @SerializedName("count_free_favorite_rooms") val freeFavoriteRoomsAmount: Int,
    @SerializedName("color_id_free_favorite_seats") val favoriteDesksAvailableColorId: Int,
    @SerializedName("color_id_free_favorite_rooms") val favoriteRoomsAvailableColorId: Int,
    @SerializedName("count_present_colleagues") val presentColleaguesAmount: Int,
    @SerializedName("count_free_my_team_zone") val freeMyTeamZoneAmount: Int,
    @SerializedName("color_id_free_my_team_zone") val teamZoneAvailableColorId: Int,
    @SerializedName("pinned") val isFavorite: Int,
    @SerializedName("current_user_time_difference") val timeDifference: Int,
    @SerializedName("current_user_workplace") val currentUserWorkspace: Workspace?,
    @SerializedName("team_members") val teamMembers: List<TeamMemberV3>?,
    @SerializedName("self") val self: CompanyLocationSelf,
    @SerializedName("sequence") val sequence: Int,
    @SerializedName("has_alrirex") val hasAlriRex: Int,
    @SerializedName("mi_solution_id_3d") val miSolutionId3d: String?,
    @SerializedName("location_in_user_country") val locationInUserCountry: Int,
    @SerializedName("current_user_workplace_id") val currentUserWorkplaceId: Int?,
    @SerializedName("parking_spots_available") val parkingSpotAvailableAmount: Int,
    @SerializedName("parking_spots_available_color_id") val parkingSpotAvailableColorId: Int,
    @SerializedName("count_free_favorite_parking_spots") val freeFavoriteParkingSpotAmount: Int,
    @SerializedName("color_id_free_favorite_parking_spots") val favoriteParkingSpotAvailableColorId: Int,
    @SerializedName("parking_spots") val parkingSpotAmount: Int
)

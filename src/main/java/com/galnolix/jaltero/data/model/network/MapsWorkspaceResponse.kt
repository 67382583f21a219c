/*
 * Describes one workplace as Gson reads it from JSON: floor, category, selected value, colour
 * code, and ids for the workplace, its type and zone.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

/**
 * JSON keys say "workplace" while properties say "workspace", so properties can be renamed freely
 * but changing a SerializedName string breaks parsing.
 */
data class MapsWorkspaceResponse(
    @SerializedName("floor")
    val floor: Int,
    @SerializedName("category")
    val category: String,
    @SerializedName("selected")
    val selected: Int,
    @SerializedName("color_code")
    val colorCode: String,
    @SerializedName("workplace_id")
    val workspaceId: Int,
    @SerializedName("workplace_code")
    val workspaceCode: String,
    @SerializedName("workplace_type_id")
    val workspaceTypeId: Int,
    @SerializedName("zone_id")
    val zoneId: Int
)

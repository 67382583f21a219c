/*
 * Gson-mapped model of one floor in a building, holding its zones together with the same workspace
 * counts, visibility flag and status colour id as the building level.
 */
package com.galnolix.jaltero.data.model

import app.evviza.SpaceStatus
import com.google.gson.annotations.SerializedName

/**
 * floor is kept separately from sequenceNumber, and freeWorkspacesAmount is a var that can change
 * after parsing.
 */
data class HierarchyFloor(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("floor") val floor: Int,
        @SerializedName("seqno") val sequenceNumber: Int,
        @SerializedName("visible") val visible: Int,
        @SerializedName("wp_count") val workspaceCount: Int,
        @SerializedName("displaytype") val displayType : String,
        @SerializedName("free_wp_count") var freeWorkspacesAmount : Int,
        @SerializedName("free_wp_color_id") private val colorIdWorkspacesAvailable : Int,
        @SerializedName("zones") val zones: MutableList<HierarchyZone>
) {
    /**
     * The floor is shown only when visible is exactly 1.
     */
    fun shouldShow() : Boolean = visible == 1

    /**
     * Resolved on each read through SpaceStatus.getLevelColor from the private colour id.
     */
    val colorResourceWorkspacesAvailable: Int
        get() = SpaceStatus.getLevelColor(colorIdWorkspacesAvailable)
}

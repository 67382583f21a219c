/*
 * Gson-mapped model of one building in the workspace hierarchy, with its workspace totals, a
 * visibility flag, a colour id for free-workspace status and its floors.
 */
package com.galnolix.jaltero.data.model

import app.evviza.SpaceStatus
import com.google.gson.annotations.SerializedName

/**
 * freeWorkspacesAmount is a var, so the free count can be changed after parsing while the other
 * fields stay fixed.
 */
data class HierarchyBuilding(
        @SerializedName("id") val id : Int,
        @SerializedName("name") val name : String,
        @SerializedName("seqno") val sequenceNumber : Int,
        @SerializedName("visible") val visible : Int,
        @SerializedName("wp_count") val workspaceCount : Int,
        @SerializedName("displaytype") val displayType : String,
        @SerializedName("free_wp_count") var freeWorkspacesAmount : Int,
        @SerializedName("free_wp_color_id") private val colorIdWorkspacesAvailable : Int,
        @SerializedName("floors") val floors : MutableList<HierarchyFloor>
) {

    /**
     * Only the exact value 1 counts as visible; 0 or any other integer hides the building.
     */
    fun shouldShow() : Boolean = visible == 1

    /**
     * Computed on every read by passing the private colour id to SpaceStatus.getLevelColor, so
     * callers never handle the raw id.
     */
    val colorResourceWorkspacesAvailable: Int
        get() = SpaceStatus.getLevelColor(colorIdWorkspacesAvailable)
}

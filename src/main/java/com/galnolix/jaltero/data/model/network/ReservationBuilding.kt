package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.HierarchyWorkspace
import com.google.gson.annotations.SerializedName

/**
 * Class used to represent the ReservationBuilding schema
 */
data class ReservationBuilding(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("seqno")
    val sequenceNumber: Int,
    /**
     * 0: building is invisible
     * 1: building is visible
     */
    @SerializedName("visible")
    val visible: Int,
    @SerializedName("wp_count")
    val workspaceCount: Int,
    @SerializedName("workplaces")
    val workspaces: List<HierarchyWorkspace>
) {
    /**
     * Only exactly 1 counts as visible; 0 and any other number hide the building.
     */
    fun shouldShow(): Boolean {
        //0: building is invisible, 1: building is visible
        return visible == 1
    }
}

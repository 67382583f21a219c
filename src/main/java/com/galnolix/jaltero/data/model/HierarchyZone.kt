/*
 * Models one zone with its workspaces, turning raw JSON values into a color int, an availability
 * color and a visibility flag.
 */
package com.galnolix.jaltero.data.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import app.evviza.SpaceStatus

data class HierarchyZone(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("color") var color: String? = null,
    @SerializedName("floor") val floor: Int,
    @SerializedName("seqno") val sequenceNumber: Int,
    @SerializedName("visible") val visible: Int,
    @SerializedName("wp_count") val workspaceCount: Int,
    @SerializedName("displaytype") val displayType: String,
    @SerializedName("free_wp_count") var freeWorkspacesAmount: Int,
    @SerializedName("free_wp_color_id") private val colorIdWorkspacesAvailable: Int,
    @SerializedName("workspaces") val workspaces: MutableList<HierarchyWorkspace>,
) {
    /**
     * Recomputed on each read from the mutable color: null gives null, a hex string without '#'
     * such as FF0000 becomes opaque red, and invalid hex makes Color.parseColor throw.
     */
    val parsedColor: Int?
        get() = color?.let { Color.parseColor("#$color") }

    val colorResourceWorkspacesAvailable: Int
        get() = SpaceStatus.getLevelColor(colorIdWorkspacesAvailable)

    /**
     * Only visible equal to 1 shows the zone.
     */
    fun shouldShow() = visible == 1
}

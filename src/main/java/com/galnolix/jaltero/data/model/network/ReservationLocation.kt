/*
 * Describes a reservation location read by Gson; its opening hours are strings that the two
 * methods turn into ReservationTimeline indices for a WorkspaceKind.
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.WorkspaceKind
import com.google.gson.annotations.SerializedName
import app.evviza.ReservationTimeline
import org.threeten.bp.LocalTime

data class ReservationLocation(

    @SerializedName("id")
    val id: Int,

    @SerializedName("location_name")
    val locationName: String,

    @SerializedName("wp_count")
    val workspaceCount: Int,

    @SerializedName("timezone")
    val timeZone: String,

    @SerializedName("open_from")
    val openFrom: String,

    @SerializedName("open_till")
    val openTill: String,

    @SerializedName("buildings")
    val buildings: List<ReservationBuilding>,
) {
    /**
     * LocalTime.parse throws on text that is not an ISO local time such as 08:30; the parsed time
     * is then mapped to an index on the WorkspaceKind's timeline.
     */
    fun getOpenFromIndex(workspaceKind: WorkspaceKind): Int =
        ReservationTimeline.timeToIndex(
            time = LocalTime.parse(openFrom)!!,
            workspaceKind = workspaceKind
        )

    /**
     * Uses the same conversion as getOpenFromIndex, so both indices share one scale.
     */
    fun getOpenTillIndex(workspaceKind: WorkspaceKind): Int =
        ReservationTimeline.timeToIndex(
            time = LocalTime.parse(openTill)!!,
            workspaceKind = workspaceKind
        )
}

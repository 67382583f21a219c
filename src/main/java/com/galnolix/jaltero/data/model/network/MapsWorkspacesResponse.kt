/*
 * Nullable list: a reply without "workplaces", or with it set to null, leaves this null.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class MapsWorkspacesResponse(
    @SerializedName("workplaces")
    val mapsWorkspaces: List<MapsWorkspaceResponse>?
)

/*
 * Top-level Gson wrapper whose hybrid_workspaces array becomes a list of HybridWorkspaceApiModel.
 */
package com.galnolix.jaltero.data.model.network.hybrid_workspace_response

import com.google.gson.annotations.SerializedName

data class HybridWorkspacesResponse(
    @SerializedName("hybrid_workspaces")
    val hybridWorkspaces: List<HybridWorkspaceApiModel>
)

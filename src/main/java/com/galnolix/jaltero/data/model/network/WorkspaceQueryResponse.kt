/*
 * Wraps a single Hierarchy from the JSON key hierarchy, like the team responses.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class WorkspaceQueryResponse(
    @SerializedName("hierarchy")
    val hierarchy: Hierarchy,
)

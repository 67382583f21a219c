/*
 * Gson-mapped response that wraps a single Hierarchy read from the "hierarchy" key.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class WorkspacesHierarchyResponse(
    @SerializedName("hierarchy")
    val hierarchy: Hierarchy,
)

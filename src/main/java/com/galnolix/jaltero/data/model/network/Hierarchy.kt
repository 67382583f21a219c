/*
 * Wraps one HierarchyLocation under the "location" key and is nested in both ero workplace
 * responses.
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.HierarchyLocation
import com.google.gson.annotations.SerializedName

data class Hierarchy(
    @SerializedName("location")
    val location: HierarchyLocation
)

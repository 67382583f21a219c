/*
 * Holds the reserving user's name and image URI from JSON.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName

data class HierarchyWorkspaceUser(
    @SerializedName("full_name") val name: String,
    @SerializedName("image_uri") val imageUri: String,
)

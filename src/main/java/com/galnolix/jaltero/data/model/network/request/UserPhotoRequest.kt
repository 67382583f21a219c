/*
 * Wraps an image string sent under the base64_image JSON key.
 */
package com.galnolix.jaltero.data.model.network.request

import com.google.gson.annotations.SerializedName

data class UserPhotoRequest (
    @SerializedName("base64_image")
    val image :String
)

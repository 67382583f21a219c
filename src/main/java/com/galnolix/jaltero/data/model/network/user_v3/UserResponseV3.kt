/*
 * Outer wrapper for payloads that nest the user object under a top-level "user" key.
 */
package com.galnolix.jaltero.data.model.network.user_v3

import com.google.gson.annotations.SerializedName

data class UserResponseV3(
    @SerializedName("user")
    val userV3ApiModel: UserV3ApiModel
)

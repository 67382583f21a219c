/*
 * Maps the login-options reply's client_id, provider and state JSON keys onto Kotlin properties
 * through Gson.
 */
package com.galnolix.jaltero.data.model.network.login_options

import com.google.gson.annotations.SerializedName

data class LoginOptionsResponse(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("state")
    val state: String
)

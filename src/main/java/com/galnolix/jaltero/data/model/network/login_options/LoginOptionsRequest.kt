/*
 * Carries an email for the login-options call; platform defaults to "android".
 */
package com.galnolix.jaltero.data.model.network.login_options

data class LoginOptionsRequest(
    val email: String,
    val platform: String = "android"
)

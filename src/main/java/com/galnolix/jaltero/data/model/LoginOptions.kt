/*
 * Groups three login strings, and toString prints each one after its label in a single line.
 */
package com.galnolix.jaltero.data.model

data class LoginOptions(
    val clientId: String,
    val provider: String,
    val state: String
){
    override fun toString(): String {
        return "clientId: $clientId, provider: $provider, state: $state."
    }
}

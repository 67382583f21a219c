/*
 * Holds one integer response value sent as a notification result body.
 */
package com.galnolix.jaltero.data.model.network.request

data class NotificationResultRequest(
    val response : Int
)

/*
 * A notification reply button; Serializable, with an optional numeric value.
 */
package com.galnolix.jaltero.data.model

import java.io.Serializable

data class ResponseNotificationButton(val label: String, val value: Int?) : Serializable

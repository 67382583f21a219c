/*
 * With no SerializedName, Gson matches the JSON key "error" by the property name.
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.Error

data class ErrorResponse(
    val error: Error
)

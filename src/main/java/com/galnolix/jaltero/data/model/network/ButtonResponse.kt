package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

/**
 * Gson maps "label" and "value" through the fields; value may be null.
 */
data class ButtonResponse(
        @field:SerializedName(
                "label"
        ) val label: String, @field:SerializedName(
        "value"
) val value: Int?
)

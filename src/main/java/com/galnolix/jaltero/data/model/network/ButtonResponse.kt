package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

/**
 * Names are on both field and constructor parameter so Gson maps "label" and "value" either way;
 * value may be null.
 */
data class ButtonResponse(
        @field:SerializedName(
                "label"
        ) @param:SerializedName(
                "label"
        ) val label: String, @field:SerializedName(
        "value"
) @param:SerializedName(
        "value"
) val value: Int?
)

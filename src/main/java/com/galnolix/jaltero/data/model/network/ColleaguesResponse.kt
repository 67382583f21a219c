/*
 * Gson response that carries the mutable colleague list and an optional OldError. Its annotations
 * target the fields, so Gson binds those JSON names directly.
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.Colleague
import com.galnolix.jaltero.data.model.OldError
import com.google.gson.annotations.SerializedName

class ColleaguesResponse(
        @field:SerializedName("colleagues") val colleagues: MutableList<Colleague>,
        @field:SerializedName("error") val error: OldError?
)

/*
 * Gson wrapper that reads the "colleagueworkplaces" JSON object into the hierarchy property.
 */
package com.galnolix.jaltero.data.model.network

import com.google.gson.annotations.SerializedName

data class ColleagueDesksResponse(@SerializedName("colleagueworkplaces") val hierarchy: Hierarchy)

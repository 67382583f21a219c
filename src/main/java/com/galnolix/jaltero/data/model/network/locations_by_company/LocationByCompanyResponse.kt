/*
 * Response model for a company's locations: a list of location entries, a nullable remote office
 * that stays null when the key is missing, and an error object.
 */
package com.galnolix.jaltero.data.model.network.locations_by_company

import com.galnolix.jaltero.data.model.OldError
import com.galnolix.jaltero.data.model.network.CompanyLocationResponse
import com.google.gson.annotations.SerializedName

data class LocationByCompanyResponse(
    @SerializedName("locations")
    val locations: List<CompanyLocationResponse>,
    @SerializedName("remote_office")
    val remoteOffice: RemoteOffice? = null,
    @SerializedName("error")
    val error: OldError
)

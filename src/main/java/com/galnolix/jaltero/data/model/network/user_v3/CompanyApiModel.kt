/*
 * Holds one company record as Gson reads it, with each JSON key mapped to a property; only the
 * logo is declared nullable.
 */
package com.galnolix.jaltero.data.model.network.user_v3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompanyApiModel(
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("company_name")
    val companyName: String,
    @SerializedName("home_zones")
    val homeZones: Int,
    @SerializedName("company_logo")
    val companyLogo: String?
) : Serializable

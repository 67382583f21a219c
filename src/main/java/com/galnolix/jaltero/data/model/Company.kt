/*
 * Represents a company parsed from JSON and passed between Android components as a Parcelable,
 * with static helpers for picking one company out of a list. writeToParcel and the Parcel
 * constructor must keep the same field order. Each nullable Int is written as a 0/1 presence flag,
 * followed by the value only when the flag is 1. Id lookups fall back to the first company when no
 * id matches.
 */
package com.galnolix.jaltero.data.model

import android.os.Parcel
import android.os.Parcelable
import com.galnolix.jaltero.data.model.mappers.toCompany
import com.galnolix.jaltero.data.model.network.user_v3.CompanyApiModel
import com.google.gson.annotations.SerializedName

data class Company(
        @SerializedName("company_id") val objectId: Int?,
        @SerializedName("company_name") val name: String?,
        @SerializedName("home_zones") private val teamZones: Int?,
        @SerializedName("company_logo") private val companyLogo: String = ""
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. A 0 flag yields null without
     * reading a value.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!) {
    }

    /**
     * Only the value 1 counts, so null, 0 or any other number gives false.
     */
    fun hasTeamZones() = teamZones == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (objectId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(objectId)
        }
        parcel.writeString(name)
        if (teamZones == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(teamZones)
        }
        // companyLogo is non-null, so the constructor's readString()!! always gets a string back.
        parcel.writeString(companyLogo)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Company> {

            override fun newArray(size: Int): Array<Company?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel) = Company(parcel)
        }

        @JvmStatic
        fun getCompanyNames(companies: List<Company>) = companies.map { it.name }.toTypedArray()

        @JvmStatic
        fun getCompanyLogo(companies: List<CompanyApiModel>, companyId: Int): String {
            val company = getCompanyWithIdV3(companies, companyId)
            // An empty list gives a null company here, so the result is "".
            return company?.companyLogo ?: ""
        }

        @JvmStatic
        fun getCompanyWithId(companies: List<Company>, companyId: Int): Company {
            for (company in companies) {
                val id = company.objectId
                if (id != null && id == companyId) {
                    return company
                }
            }
            // With no match the first company is returned, and an empty list throws
            // IndexOutOfBoundsException.
            return companies[0]
        }

        @JvmStatic
        fun getCompanyWithIdV3(companies: List<CompanyApiModel>, companyId: Int): Company? {
            // Falls back to the first model, and returns null only when the list is empty.
            val company = companies.firstOrNull { it.companyId == companyId } ?: companies.firstOrNull()
            return company?.toCompany()
        }
    }
}

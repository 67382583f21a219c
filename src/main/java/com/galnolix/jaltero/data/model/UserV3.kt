/*
 * Parcelable user profile model in which every property has a default, so UserV3() yields a
 * placeholder whose id and designatedWorkspaceId equal BASE_VALUE_ID. Parcelize generates the
 * parcel writing and reading for all constructor properties, including the nested Company,
 * Reservation and WorkSchedule values.
 */
package com.galnolix.jaltero.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserV3(
    val adminForCompanyId: Int? = null,
    val companies: List<Company> = listOf(),
    val department: String = "",
    val departmentId: Int? = null,
    val designatedWorkspaceId: Int = BASE_VALUE_ID,
    val email: String = "",
    val ero: Boolean = false,
    val fullName: String = "",
    val id: Int = BASE_VALUE_ID,
    val jobTitle: String = "",
    val languageId: String = "",
    val linkedin: String = "",
    val lobbyUser: Boolean = false,
    val personnelNo: String = "",
    val phone: String = "",
    val photo: String = "",
    val imageUri: String = "",
    val presenceCheck: String = "",
    val reservationCount: Int = 0,
    val reservations: List<Reservation> = listOf(),
    val stopConfirm: Boolean = false,
    val sub: String = "",
    val timezone: String = "",
    val visible: Boolean = true,
    val workSchedule: WorkSchedule = WorkSchedule()
) : Parcelable {

    /**
     * Returning 0 declares that the parcelled contents carry no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Default for both id fields above, so an id of -1 matches the unset default.
         */
        const val BASE_VALUE_ID = -1
    }
}

/*
 * Describes the user record Gson builds from JSON, with the company list and work schedule held as
 * nested models. Most flags arrive as integers. The welcome-wizard flag stays private and is read
 * only through a Boolean property. Nullable types mark the fields declared as possibly absent or
 * null in the payload.
 */
package com.galnolix.jaltero.data.model.network.user_v3

import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleApiModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, as is the nested CompanyApiModel. The reservations list stays untyped as
 * List<Any>, so its elements need casting before use.
 */
data class UserV3ApiModel(
    @SerializedName("admin_for_company_id")
    val adminForCompanyId: Int?,
    @SerializedName("companies")
    val companies: List<CompanyApiModel>?,
    @SerializedName("department")
    val department: String,
    @SerializedName("department_id")
    val departmentId: Int?,
    @SerializedName("designated_workplace_id")
    val designatedWorkspaceId: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("ero")
    val ero: Int,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("job_title")
    val jobTitle: String,
    @SerializedName("language_id")
    val languageId: String,
    @SerializedName("linkedin")
    val linkedin: String,
    @SerializedName("lobby_user")
    val lobbyUser: Int,
    @SerializedName("personnel_no")
    val personnelNo: String?,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("photo")
    val photo: String,
    @SerializedName("image_uri")
    val imageUri: String,
    @SerializedName("presence_check")
    val presenceCheck: String?,
    @SerializedName("reservation_count")
    val reservationCount: Int,
    @SerializedName("reservations")
    val reservations: List<Any>,
    @SerializedName("stop_confirm")
    val stopConfirm: Int,
    @SerializedName("sub")
    val sub: String,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("visible")
    val visible: Int,
    @SerializedName("work_schedule")
    val workSchedule: WorkScheduleApiModel,
    @SerializedName("welcome_wizard")
    private val _welcomeWizard: Int
): Serializable {
    // Computed on every read rather than stored, so it always follows _welcomeWizard.
    val showWelcomeWizard: Boolean
        get() {
            // Only the value 1 gives true; 0, 2 or any other number gives false.
            return _welcomeWizard == 1
        }
}

/*
 * Converts the network user and company models into domain UserV3 and Company objects. toUserV3
 * calls toCompany on each company entry and hands the work schedule to the toWorkSchedule
 * extension in WorkScheduleMapping, which builds the seven weekdays. Along the way it fills null
 * fields with defaults and turns integer flags into booleans.
 */
package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.Company
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.network.user_v3.CompanyApiModel
import com.galnolix.jaltero.data.model.network.user_v3.UserV3ApiModel

/**
 * Only the logo gets a fallback: a null logo becomes an empty string, and every other field is
 * copied as it is.
 */
fun CompanyApiModel.toCompany(): Company =
        Company(
            objectId = this.companyId,
            name = this.companyName,
            teamZones = this.homeZones,
            companyLogo = this.companyLogo.orEmpty()
        )

/**
 * A null adminForCompanyId becomes -1 and null companies become an empty list. The flags ero,
 * lobbyUser, stopConfirm and visible are true only above zero, so 0 or -1 both give false.
 * reservations always starts empty, whatever the network model holds.
 */
fun UserV3ApiModel.toUserV3(): UserV3 =
        UserV3(
            adminForCompanyId = this.adminForCompanyId ?: -1,
            companies = this.companies?.map { it.toCompany() }.orEmpty(),
            department = this.department,
            departmentId = this.departmentId,
            designatedWorkspaceId = this.designatedWorkspaceId,
            email = this.email,
            ero = this.ero > 0,
            fullName = this.fullName,
            id = this.id,
            jobTitle = this.jobTitle,
            languageId = this.languageId,
            linkedin = this.linkedin,
            lobbyUser = this.lobbyUser > 0,
            personnelNo = this.personnelNo.orEmpty(),
            phone = this.phone,
            photo = this.photo,
            imageUri = this.imageUri,
            presenceCheck = this.presenceCheck.orEmpty(),
            reservationCount = this.reservationCount,
            reservations = listOf(),
            stopConfirm = this.stopConfirm > 0,
            sub = this.sub,
            timezone = this.timezone.orEmpty(),
            visible = this.visible > 0,
            workSchedule = this.workSchedule.toWorkSchedule()
        )

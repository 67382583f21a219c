/*
 * Maps the network company response to the UserCompanyInfo model, copying both counts and passing
 * autoAppearNotificationId on as showNotificationId.
 */
@file:JvmName("UserCompanyInfoBaseResponseKt")

package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.UserCompanyInfo

fun UserCompanyInfoBaseResponse.toUserCompanyInfo() =
    UserCompanyInfo(
        reservationCount = userCompanyInfo.reservationCount,
        notificationCount = userCompanyInfo.notificationCount,
        showNotificationId = userCompanyInfo.autoAppearNotificationId,
    )

/*
 * Copies every field of the network AppUpdateInfoModel into the AppUpdateInfo model one for one,
 * by name and unchanged.
 */
@file:JvmName("AppUpdateInfoMappersKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.network.AppUpdateInfo
import com.galnolix.jaltero.data.model.network.app_update_info.AppUpdateInfoModel

fun AppUpdateInfoModel.toAppUpdateInfo(): AppUpdateInfo =
    AppUpdateInfo(
        id = this.id,
        title = this.title,
        body = this.body,
        actionLabel = this.actionLabel,
        actionUrl = this.actionUrl,
        announcement = this.announcement,
        platform = this.platform,
        appVersion = this.appVersion
    )

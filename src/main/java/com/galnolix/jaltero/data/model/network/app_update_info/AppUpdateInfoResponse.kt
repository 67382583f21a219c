/*
 * Gson-mapped response holding the list of update notices found under the "app_updates" key.
 */
package com.galnolix.jaltero.data.model.network.app_update_info

import com.google.gson.annotations.SerializedName

data class AppUpdateInfoResponse(@SerializedName("app_updates") val appUpdateInfoList:List<AppUpdateInfoModel>)

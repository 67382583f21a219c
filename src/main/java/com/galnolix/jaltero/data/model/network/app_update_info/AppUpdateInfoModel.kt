/*
 * Gson-mapped record of one app update notice, holding a title, a body, and an action label with
 * its URL, tagged by language, platform and app version; some JSON keys differ from the field
 * names, e.g. "lang" fills language.
 */
package com.galnolix.jaltero.data.model.network.app_update_info

import com.google.gson.annotations.SerializedName

data class AppUpdateInfoModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("lang")
    val language: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("action_label")
    val actionLabel: String,
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("announcement")
    val announcement: Int,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("app_version")
    val appVersion: String,
)

/*
 * Models one notification with its response buttons, an optional workspace and optional navigation
 * actions. Gson maps the JSON keys buttons and actions onto the renamed fields.
 */
package com.galnolix.jaltero.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * navigationButtons is declared nullable and responseButtons is not, so callers must allow for a
 * missing actions list.
 */
data class Notification(
    val id: Int,
    val title: String,
    val body: String,
    val content: String,
    val pending: Boolean,
    @SerializedName("buttons")
    val responseButtons: List<ResponseNotificationButton>,
    val sentAt: Date,
    val workspace: Workspace?,
    @SerializedName("actions")
    val navigationButtons: List<NavigationNotificationButton>?
)

/*
 * Holds one notification as parsed from JSON by Gson, with each property bound to its key through
 * SerializedName; sent_at is read into a Date, and the JSON key workplace fills workspace.
 */
package com.galnolix.jaltero.data.model.network

import com.galnolix.jaltero.data.model.NavigationNotificationButton
import com.galnolix.jaltero.data.model.Workspace
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Buttons, workspace and actions are nullable, so a payload may omit them or send null; the other
 * fields are declared non-null.
 */
data class NotificationResponse(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("buttons")
    val buttons: List<ButtonResponse>?,
    @SerializedName("seen")
    val seen: Boolean,
    @SerializedName("pending")
    val pending: Boolean,
    @SerializedName("closed")
    val closed: Boolean,
    @SerializedName("sent_at")
    val sentAt: Date,
    @SerializedName("workplace")
    val workspace: Workspace?,
    //handle navigation on notifications
    @SerializedName("actions")
    val actions: List<NavigationNotificationButton>?
)

/*
 * Maps notification and notification-setting responses into domain models. List and wrapper
 * converters delegate to the single-item mappers, which in turn map buttons and push options as
 * label and value pairs.
 */
@file:JvmName("NotificationMapperKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.Notification
import com.galnolix.jaltero.data.model.NotificationSetting
import com.galnolix.jaltero.data.model.NotificationSettingOption
import com.galnolix.jaltero.data.model.ResponseNotificationButton
import com.galnolix.jaltero.data.model.network.ButtonResponse
import com.galnolix.jaltero.data.model.network.NotificationBaseResponse
import com.galnolix.jaltero.data.model.network.NotificationListResponse
import com.galnolix.jaltero.data.model.network.NotificationResponse
import com.galnolix.jaltero.data.model.network.NotificationSettingOptionResponse
import com.galnolix.jaltero.data.model.network.NotificationSettingResponse
import com.galnolix.jaltero.data.model.network.NotificationSettingsResponse

fun List<ButtonResponse>.toNotificationButtons() =
        map {
            ResponseNotificationButton(it.label, it.value)
        }


/**
 * Each setting response goes through toNotificationSetting, keeping the list's order and size.
 */
fun NotificationSettingsResponse.toNotificationList() = notificationSettings.map { it.toNotificationSetting() }

/**
 * pushOptions is mapped with the list converter below, while key, title, body and pushValue pass
 * through unchanged.
 */
fun NotificationSettingResponse.toNotificationSetting() =
        NotificationSetting(key, title, body, pushValue, pushOptions.toNotificationSettingOptionList())

fun List<NotificationSettingOptionResponse>.toNotificationSettingOptionList() =
        map {
            NotificationSettingOption(it.label, it.value)
        }

fun NotificationBaseResponse.toNotification(): Notification {
    return notification.toNotification()
}

fun NotificationResponse.toNotification(): Notification {
    // A null buttons list becomes an empty ArrayList, so consumers always receive a list. Every
    // other field is passed positionally as it arrives, so the order must follow the Notification
    // constructor.
    return Notification(id, title, body, content, pending,
            buttons?.toNotificationButtons()?: arrayListOf(), sentAt, workspace, actions)
}

fun NotificationListResponse.toNotificationList(): List<Notification> {
    return notifications.map { it.toNotification() }
}

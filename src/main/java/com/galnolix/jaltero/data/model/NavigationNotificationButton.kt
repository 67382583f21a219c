package com.galnolix.jaltero.data.model

import java.io.Serializable
import java.util.Date

data class NavigationNotificationButton(
    val type: String,
    val params: NotificationActionParams,
    val label: String
) : Serializable {
    /**
     * Recomputed on each read; any type string without a match maps to Undefined.
     */
    val notificationActionType: NotificationActionType
        get() = when (type) {
            OpenWorkplace().type -> OpenWorkplace()
            OpenMaps().type -> OpenMaps()
            OpenURL().type -> OpenURL()
            else -> Undefined()
        }


    data class NotificationActionParams(
        val date: Date?,
        val companyId: Int,
        val locationId: Int,
        val workplaceId: Int,
        val workplaceCode: String,
        val workplaceCategory: String,
        val url: String
    ) : Serializable {
        companion object {
            /**
             * Created anew on each read, so a missing date resolves to the time of the call.
             */
            private val DEFAULT_DATE: Date get() = Date() // Note that Date() is the current date
        }

        val dateOrDefault: Date
            get() {
                return date ?: DEFAULT_DATE
            }

    }


}

/*
 * Action type OPEN_WORKPLACE_ON_MAP, recognised by NotificationActionType.fromTypeString.
 */
package com.galnolix.jaltero.data.model

data class OpenMaps(override val type: String = "OPEN_WORKPLACE_ON_MAP") : NotificationActionType()

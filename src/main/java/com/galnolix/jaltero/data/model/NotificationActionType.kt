/*
 * Notification actions as subclasses, each with a default type string.
 */
package com.galnolix.jaltero.data.model

sealed class NotificationActionType {
  abstract val type: String

  companion object {
    /**
     * Unmatched strings give Undefined(); the result is cast to T.
     */
    inline fun <reified T : NotificationActionType> fromTypeString(typeString: String): T = when (typeString) {
      OpenWorkplace().type -> OpenWorkplace()
      OpenMaps().type -> OpenMaps()
      OpenURL().type -> OpenURL()
      else -> Undefined()
    } as T
  }
}

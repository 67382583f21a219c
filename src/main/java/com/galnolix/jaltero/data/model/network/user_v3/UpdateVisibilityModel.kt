/*
 * Wraps one integer visibility value, the same Int form as UserV3ApiModel.visible.
 */
package com.galnolix.jaltero.data.model.network.user_v3

data class UpdateVisibilityModel(val visible: Int) {
}

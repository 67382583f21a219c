/*
 * Wraps a single timezone string; unlike the sibling models, its property is a var.
 */
package com.galnolix.jaltero.data.model.network.user_v3

data class UpdateTimezoneModel(var timezone: String)

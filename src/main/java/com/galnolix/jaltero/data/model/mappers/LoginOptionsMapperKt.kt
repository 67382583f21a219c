/*
 * Builds LoginOptions from the response by passing clientId, provider and state positionally and
 * unchanged.
 */
@file:JvmName("LoginOptionsMapperKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.LoginOptions
import com.galnolix.jaltero.data.model.network.login_options.LoginOptionsResponse

fun LoginOptionsResponse.toLoginOptions() = LoginOptions(clientId, provider, state)

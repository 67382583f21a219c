/*
 * Flattens the nested deepLink of a reservation response into a DeepLink, resolving platform
 * through DeepLinkPlatform.fromValue and passing type and uri unchanged.
 */
@file:JvmName("DeepLinkMapperKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.DeepLink
import com.galnolix.jaltero.data.model.network.ReservationDeepLinkResponse
import app.deeplink.DeepLinkPlatform

fun ReservationDeepLinkResponse.toDeepLink(): DeepLink =
    DeepLink(
        DeepLinkPlatform.fromValue(deepLink.platform),
        deepLink.type,
        deepLink.uri
    )

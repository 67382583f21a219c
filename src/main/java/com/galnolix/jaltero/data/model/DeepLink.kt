/*
 * Holds a deep link's platform together with its type and its URI string.
 */
package com.galnolix.jaltero.data.model

import app.deeplink.DeepLinkPlatform

data class DeepLink(
    val platform: DeepLinkPlatform,
    val type: String,
    val uri: String
)

package app.deeplink

/**
 * Where a reservation's calendar deep link opens: the Android app or the web.
 */
enum class DeepLinkPlatform(val value: String) {
    ANDROID("android"),
    WEB("web");

    companion object {
        /** Unknown values open on the web. */
        @JvmStatic
        fun fromValue(value: String?): DeepLinkPlatform = entries.firstOrNull { it.value == value } ?: WEB
    }
}

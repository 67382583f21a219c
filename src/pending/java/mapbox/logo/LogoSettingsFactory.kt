/*
 * Runs a configuration lambda on a fresh LogoSettings.Builder and returns that builder's build()
 * result.
 */
package mapbox.logo

internal object LogoSettingsFactory {
    fun build(initializer: LogoSettings.Builder.() -> Unit): LogoSettings {
        val sink = LogoSettings.Builder()
        sink.initializer()
        return sink.build()
    }
}

package app.mapbox.location

import app.mapbox.core.MapWrapper

/**
 * Provides the ability to manage a location on the map.
  */
interface LocationComponent {
    /**
     * attach delegate.
     * @param delegateProvider provides all delegates.
     * @throws PuckConfigException exception to indicate puck doesn't have correct configuration.
     */
    @Throws(PuckConfigException::class)
    fun attachDelegate(delegateProvider: MapWrapper) = Unit

    /**
     * release resources.
     */
    fun release() = Unit

    /**
     * Initialize puck to initial state.
     */
    fun initialize() = Unit
}

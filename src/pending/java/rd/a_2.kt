package rd

import nd.g_2

internal fun a(): b_2 {
  return c_2()
}

/**
 * Throws if getPlugin returns null or an object that is not a b_2.
 */
internal fun g_2.b(): b_2 =
  getPlugin("MAPBOX_LIFECYCLE_PLUGIN_ID")!! as b_2

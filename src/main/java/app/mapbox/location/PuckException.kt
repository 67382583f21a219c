/*
 * Plain exception holding only a message, with no cause or extra fields.
 */
package app.mapbox.location

class PuckException(message: String) : Exception(message)

/*
 * Exception with only a message, declared as thrown by LocationComponent.attachDelegate for a
 * wrong puck configuration.
 */
package app.mapbox.location

class PuckConfigException(exceptionMessage: String) : Exception(exceptionMessage)

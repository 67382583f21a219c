package app.errors

/**
 * An error whose message is shown to the user as it is.
 */
class MessageException(override val message: String) : Exception(message)

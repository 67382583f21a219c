package app.errors

/**
 * A request the server did not accept, with nothing to tell the user beyond that.
 */
class RequestException : Exception()

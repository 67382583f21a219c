package app.undelivered

/** A failure of the handler of an element that was never delivered. */
class UndeliveredException(message: String, cause: Throwable) : RuntimeException(message, cause)

package exceptions

/**
 * A successful response without the body the call needs.
 */
class EmptyResponseException : Exception()

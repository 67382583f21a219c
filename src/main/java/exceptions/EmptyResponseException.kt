package exceptions

/** A request succeeded but its response had no body. */
class EmptyResponseException : Exception("Response body was empty")

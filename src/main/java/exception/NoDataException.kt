package exception

/** A response came back without the data asked for. */
class NoDataException : Exception()

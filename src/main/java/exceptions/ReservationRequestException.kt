package exceptions

/**
 * A refused reservation request whose error body could not be read.
 */
class ReservationRequestException : Exception()

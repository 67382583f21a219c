package app.exceptions

/** A reservation request failed and the server sent no error the app could read. */
class ReservationRequestException : Exception()

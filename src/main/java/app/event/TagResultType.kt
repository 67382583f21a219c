package app.event

enum class TagResultType {
    POST_RESERVATION,
    UNKNOWN
}

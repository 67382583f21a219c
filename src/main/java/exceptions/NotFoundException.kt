package exceptions

/** The server had nothing for what was asked. */
class NotFoundException : Exception()

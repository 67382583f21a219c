package error

/** The dates request failed or came back without a body. */
class DatePickerRequestException : Exception("The dates could not be loaded")

/** The dates response came back without its dates. */
class DatePickerDataException : Exception("The dates response has no dates")

package extensions

/** The server's 0/1 flags: a value above 0 is true, a missing one false. */
fun Int?.toBoolean(): Boolean = this != null && this > 0

fun Int?.orFalse(): Boolean = toBoolean()

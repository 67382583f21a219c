package app.callback

/**
 * How the repositories report a call: (success, data, errorMessage, exception).
 */
typealias ResultCallback<T> = (Boolean, T?, String?, Exception?) -> Unit

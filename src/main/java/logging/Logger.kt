/*
 * A thin layer over Timber: each call forwards to the matching Timber level, with log and info
 * both at info level and exception the same as error(throwable). tag returns the object itself, so
 * a tag can be chained onto the next call.
 */
package logging

import timber.log.Timber

/**
 * The app's log: messages go to Timber with an optional tag; format arguments follow
 * String.format.
 */
object Logger {

    @JvmStatic
    fun tag(tag: String): Logger {
        // Timber keeps this tag only for the next log call on the current thread, so make that
        // call straight after.
        Timber.tag(tag)
        return this
    }

    @JvmStatic
    fun log(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun log(throwable: Throwable?) = Timber.i(throwable)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun i(message: String?) = info(message)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String?) = debug(message)

    @JvmStatic
    fun warn(message: String?) = Timber.w(message)

    @JvmStatic
    fun warn(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.w(throwable, message, *args)

    @JvmStatic
    fun w(message: String?) = warn(message)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun exception(throwable: Throwable?) = Timber.e(throwable)
}

/** Logs this text through [Logger.log]. */
fun String.log() = Logger.log(this)

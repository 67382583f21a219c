package logging

import android.util.Log

/** The app's log: messages go to the Android log under one tag, formatted with String.format. */
object Logger {
    private const val TAG = "Jaltero"

    class Tagged internal constructor(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }

        fun debug(message: String) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun log(throwable: Throwable?) {
        Log.d(TAG, throwable?.message, throwable)
    }

    @JvmStatic
    fun debug(message: String, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun d(message: String) = debug(message)

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun i(message: String) = info(message)

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun warn(throwable: Throwable?, message: String) {
        Log.w(TAG, message, throwable)
    }

    @JvmStatic
    fun w(message: String) = warn(message)

    @JvmStatic
    fun error(message: String, vararg args: Any?) {
        Log.e(TAG, format(message, args))
    }

    @JvmStatic
    fun error(throwable: Throwable?) {
        Log.e(TAG, throwable?.message, throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable?, message: String) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun exception(throwable: Throwable?) = error(throwable)
}

/** Logs this text through [Logger.log]. */
fun String.log() = Logger.log(this)

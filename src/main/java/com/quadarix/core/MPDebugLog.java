package com.quadarix.core;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

/**
 * Wrapper class for Log.XXX, which differs to the regular methods by not having any output if
 * `MPDebugLog.isDeveloperMode()` is false.
 * <br>
 * The log output can be changed / filtered according to priority by calling `MPDebugLog.SetLogLevel(...)` similar to how it works with the normal `Log` class.
 * <br>
 * {@linkplain MPDebugLog} is also holding some *user configurable* flags, which can be checked by using `MPDebugLog.ENABLE_ASSERTIONS`, `MPDebugLog.isDeveloperMode()` and `MPDebugLog.isRenderAll()`.
 * <br>
 * These can be enabled by calling the corresponding `enableXXX()` methods, which shall only be used by the user for testing and never be used in production.
 */
@SuppressWarnings("unused")
@Keep
public class MPDebugLog {

    /**
     * Default general tag prefix - only used with the Log* methods since the Assert needs the tag as argument.
     * To customize this default tag, one can call `MPDebugLog.setCustomTagPrefix("<the custom tag>")`
     */
    static final String DEFAULT_GENERAL_TAG = "MI_SDK_";

    /**
     * The sGeneralTag is used as tag prepender for the `MPDebugLog.LogXXX(...)` methods.
     * So when this is 'MI_SDK_', and the Log tag is passed as 'My_Location_Tag' then the full tag shown in the console / log file becomes: 'MI_SDK_My_Location_Tag'
     * Can be changed by calling `MPDebugLog.setCustomTagPrefix("prefix")`
     */
    static String sGeneralTag = DEFAULT_GENERAL_TAG;

    /**
     * Assertions checks flag!<br>
     * If this is enabled then calls of MPDebugLog.Assert will be checked on, which again would throw AssertionError's if the check of passed condition is not true <br>
     */
    static final boolean ENABLE_ASSERTIONS = true;

    /**
     * The sLogLevel is used by the calls of the MPDebugLog.LogXXX(...) methods and will be checked if higher than the actual log levels:
     * Verbose:       = 2;
     * Debug:         = 3;
     * Info:          = 4;
     * Warning:       = 5;
     * Error:         = 6;
     * Assert:        = 7;
     * So if this is 'Info' the verbose and debug output will be omitted.
     */
    private static int  sLogLevel      = Log.VERBOSE;

    /**
     * Off by default, so no log output and no assertions until enableDeveloperMode(true) is
     * called.
     */
    private static boolean sDeveloperMode;
    private static boolean sRenderAll;

    private MPDebugLog() {}

    /**
     * If {@linkplain #isDeveloperMode()} is true - The same as `assert(booleanExpression: () -> Boolean)`, which again means that if false, thena an error will be thrown.
     * @param booleanExpression The check to be made.
     */
    public static void Assert(final boolean booleanExpression) {
        // The message is the tag prefix alone, so the assertion shows only the prefix.
        if (sDeveloperMode && !booleanExpression) {
            // The outer check is repeated inside; the error is thrown only with developer mode on
            // and a false expression.
            Assert(booleanExpression, "" + sGeneralTag);
        }
    }

    /**
     * Contains the developer flag.
     * @return true if in developer mode
     */
    public static boolean isDeveloperMode() {
        return sDeveloperMode;
    }

    /**
     * Check if all the locations are shown instead of just the filtered locations.
     * @return true if all locations should be shown.
     */
    public static boolean isRenderAll() {
        return sRenderAll;
    }

    /**
     * Sets the prefix that will be prepended in front of the tags passed to all of these LogXXX(tag, message) methods.
     * By default, this is <b>{@value #DEFAULT_GENERAL_TAG}</b> .
     * @param tagPrefix Custom tag prefix, shall be set to "" for nothing.
     */
    public static void setCustomTagPrefix(final String tagPrefix) {
        // Unlike enableDeveloperMode, an empty or null prefix is stored as given and not replaced
        // with the default.
        sGeneralTag = tagPrefix;
    }

    /**
     * If Assertions are enabled: This check will throw an Exception if the input argument is false. <br>
     *  An optional custom failMessage can be passed to describe the reason for failing.
     * @param booleanExpression also known as the 'mustBeTrue'.
     * @param failMessage the message.
     */
    public static void Assert(final boolean booleanExpression, final String failMessage) {
        // ENABLE_ASSERTIONS is not checked here; only developer mode decides whether the assertion
        // fires.
        if (sDeveloperMode && !booleanExpression) {
            final AssertionError assertionError = new AssertionError(failMessage);

            // The failure and stack trace go to the log at ASSERT priority before the throw,
            // whatever log level is set.
            Log.println(Log.ASSERT, sGeneralTag, "ASSERT FAIL: " + failMessage);
            Log.println(Log.ASSERT, sGeneralTag, Log.getStackTraceString(assertionError));

            throw assertionError;
        }
    }
    /**
     * Wrapper for 'Log.d(String tag, String msg)' but only if developer mode is enabled.
     * @param tag The tag of the Logging call.
     * @param msg The message to be passed to system output and viewable in the console in Android Studio / on the device itself.
     */
    public static void LogD(final String tag, final String msg) {
        // Output needs both developer mode and a log level at or below the message's priority.
        if (sDeveloperMode && sLogLevel <= Log.DEBUG) {
            Log.d(sGeneralTag + tag, msg);
        }
    }

    /**
     * Error log output, but only if developer mode is enabled.
     * @param tag The tag of the Logging call.
     * @param msg The message to be passed to system output and viewable in the console in Android Studio / on the device itself.
     */
    public static void LogE(final String tag, final String msg) {
        if (sDeveloperMode && sLogLevel <= Log.ERROR) {
            // Errors and warnings go through the Sentry Android wrapper rather than Log directly;
            // the tag is still prefixed.
            io.sentry.android.core.SentryLogcatAdapter.e(sGeneralTag + tag, msg);
        }
    }

    /**
     * Wrapper for 'Log.i(String tag, String msg)' but only if developer mode is enabled.
     * @param tag The tag of the Logging call.
     * @param msg The message to be passed to system output and viewable in the console in Android Studio / on the device itself.
     */
    public static void LogI(final String tag, final String msg) {
        if (sDeveloperMode && sLogLevel <= Log.INFO) {
            Log.i(sGeneralTag + tag, msg);
        }
    }

    /**
     * Warning log output, but only if developer mode is enabled.
     * @param tag The tag of the Logging call.
     * @param msg The message to be passed to system output and viewable in the console in Android Studio / on the device itself.
     */
    public static void LogW(final String tag, final String msg) {
        if (sDeveloperMode && sLogLevel <= Log.WARN) {
            io.sentry.android.core.SentryLogcatAdapter.w(sGeneralTag + tag, msg);
        }
    }

    /**
     * Sets the Log Level/Priority to when the Log outputs are made.
     * See ie. `LogW(...)`, `LogD(...)`, etc.
     *
     * @param level of Log Level/Priority ie. Log.INFO; Log.DEBUG; Log.WARN
     */
    public static void SetLogLevel(final int level) {
        MPDebugLog.sLogLevel = level;
    }

    /**
     * Enables or disables developer mode, which affects:
     *
     * <ul>
     *     <li>Log outputs -> viewable in the device output (console).</li>
     *     <li>Assertions checking -> if the check fails, then an error will be thrown.</li>
     * </ul>
     *
     * @param state the new state of developer mode.
     */
    public static void enableDeveloperMode(final boolean state) {
        enableDeveloperMode(state, null);
    }


    /**
     * Enables or disables developer mode, which affects:
     *
     * <ul>
     *     <li>Log outputs -> viewable in the device output (console).</li>
     *     <li>Assertions checking -> if the check fails, then an error will be thrown.</li>
     * </ul>
     *
     * @param state the new state of developer mode.
     * @param prefix the Log tag prefix, the default prefix is used when empty.
     */
    public static void enableDeveloperMode(final boolean state, final String prefix) {
        sDeveloperMode = state;
        // An empty or null prefix here restores the default tag, so turning developer mode off
        // also resets a custom prefix.
        sGeneralTag = TextUtils.isEmpty(prefix) ? DEFAULT_GENERAL_TAG : prefix;
    }

    /**
     * Enabling this shows all locations instead of just the filtered locations.
     * @param state The new state of rendering all locations.
     */
    public static void enableRenderAll(final boolean state) {
        // Only stores the flag; isRenderAll() reports it and it does not depend on developer mode.
        MPDebugLog.sRenderAll = state;
    }
}

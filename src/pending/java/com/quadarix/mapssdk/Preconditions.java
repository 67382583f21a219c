package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.QuadaRixException;

/**
 * Provides convenience methods to perform checks before actions.
 */
final class Preconditions {

    /**
     * Checks whether the expression is true, throwing an exception in development mode if not.
     * @param expression - the assertion to verify. Use a properly designed expression to check against.
     * @param errorMessageTemplate - template to use to build the error message.
     * @return the value of the expression
     */
    static boolean checkArgument( boolean expression, Object errorMessageTemplate ) {
        // In release builds a false expression is only returned, never thrown, so callers must
        // check the returned value.
        if( dbglog.isDeveloperMode() && !expression ) {
            throw new IllegalArgumentException( String.valueOf( errorMessageTemplate ) );
        }
        return expression;
    }

    /**
     * Checks that the call is being executed on one of the SDK's own threads.
     * Exceptions are only thrown in the presence of development environment:
     * communicated by means of the dbglog class utility.
     */
    static void checkOnSdkThread() {
        // Both the location-service thread and the worker thread count as SDK threads.
        if( dbglog.isDeveloperMode() && ( !SdkThreads.isLocationServiceThread() ) && ( !SdkThreads.isWorkerThread() ) ) {
            String threadName = ThreadInfo.currentName();
            throw new IllegalStateException( "Not on the SDK Location Service thread: " + threadName );
        }
    }

    /**
     * Checks whether the Maps Indoors SDK is fully initialized for use.
     * Will throw an exception to the user if the SDK isn't yet intialized,
     * when in development mode. Release versions return silently false.
     *
     * @return true if the SDK is fully initialized - false otherwise.
     */
    static boolean checkInitialized() {
        // A null instance is checked first, so isInitialized is never consulted for an absent SDK.
        if( QuadaRix.instance == null || !QuadaRix.isInitialized() ) {
            if( dbglog.isDeveloperMode() ) {
                throw new QuadaRixException( dbglog.GENERAL_TAG + " -  QuadaRix SDK hasn't been initialized" );
            }
            // Release builds report a missing initialization only through this false return value.
            return false;
        }
        return true;
    }

    /**
     * Checks that the SDK call is being made on the Android device UI main thread - throw an exception otherwise, if in development mode.
     */
    static void checkMainThread() {
        if( dbglog.isDeveloperMode() ) {
            if( !SdkThreads.isMainThread() ) {
                throw new IllegalStateException( "Not on the main thread" );
            }
        }
    }

    /**
     * A callback for exception situations in user code, also supporting operation in release mode.
     */
    interface OnExceptionListener {
        void onException();
    }

    /**
     * Checks whether the Maps Indoors SDK is fully initialized for use.
     * Notifies the given listener if the SDK isn't yet intialized.
     *
     * @param exceptionListener called if the exception check fails
     * @return true if the SDK is fully initialized - false otherwise.
     */
    static boolean checkInitializedOrNotify( OnExceptionListener exceptionListener ) {

        if( QuadaRix.instance == null || !QuadaRix.isInitialized() ) {
            // Unlike checkInitialized, this always notifies, whatever the developer mode. The
            // listener must be non-null.
            exceptionListener.onException();
            return false;
        }
        return true;
    }
}
